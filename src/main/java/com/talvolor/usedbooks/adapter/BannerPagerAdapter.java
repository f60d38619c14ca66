/*
 * Supplies banner pages to a looping RollPagerView. Each page is a new ImageView that fills its
 * parent, and Glide loads the banner's photo URL into it with a rounded-corner transformation.
 * getRealCount reports the true number of banners to the looping base adapter.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.util.RoundedCornersTransformation;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

//自定义适配器
public class BannerPagerAdapter extends LoopPagerAdapter {

    private List<BooksHomePageEntity.BannersBean> banners;
    private Context context;

    public BannerPagerAdapter(RollPagerView viewPager,Context context,List<BooksHomePageEntity.BannersBean> banners) {
        super(viewPager);
        this.context = context;
        this.banners = banners;
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The position is used directly as a list index, so it must fall within the real count
        // reported by getRealCount.
        BooksHomePageEntity.BannersBean bannersBean = banners.get(position);
        String url = bannersBean.getPhotoUrl();
        Glide.with(context)
                .load(url)
                .transform(new RoundedCornersTransformation(context,3))
                .into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }
}
