/*
 * Supplies home page banner pages to a looping RollPagerView, one rounded, center-cropped Fresco
 * image per banner. The loop adapter base relies on getRealCount for the number of real banners
 * and on getView to build each page.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {
    private Context context;
    private List<BooksHomePageEntity.BannersBean> data;

    public HomeBannerAdapter(RollPagerView viewPager, Context context, List<BooksHomePageEntity.BannersBean> data) {
        super(viewPager);
        this.context = context;
        this.data = data;
    }

    /**
     * A new image view is built on each call, so nothing from an earlier page is reused.
     */
    @Override
    public View getView(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        String photoUrl = data.get(position).getPhotoUrl();
        // A full URL loads as given; anything else is joined to the fixed API base first.
        if (RegexUtils.isURL(photoUrl)) {
            FrescoUtils.loadImage(photoUrl, view);
        } else {
            FrescoUtils.loadImage("https://books.example/api/" + photoUrl, view);
        }
        // Rounds all four corners with a radius of 10.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(10F);
        view.getHierarchy().setRoundingParams(roundingParams);

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Reads the list passed to the constructor, which is kept by reference, so later changes to
     * that list show up in this count.
     */
    @Override
    public int getRealCount() {
        return data.size();
    }
}
