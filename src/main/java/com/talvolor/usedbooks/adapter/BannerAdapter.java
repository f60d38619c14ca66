/*
 * Supplies the pages of a looping RollPagerView carousel from a list of image URIs. Each page is a
 * new ImageView that fills its container, and Glide loads the image into it through a
 * rounded-corner transformation. getRealCount gives the length of the list.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvolor.usedbooks.util.RoundedCornersTransformation;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    private Context context;
    private List<String> data;


    public BannerAdapter(RollPagerView viewPager, Context context, List<String> data) {
        super(viewPager);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // position is used directly as an index into data, so it must lie between 0 and size - 1.
        String uri = data.get(position);
        Glide.with(context)
                .load(uri)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransformation(context,3)})
                .into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // Reads the list's size on each call, so the count follows the list as it is now rather
        // than a count fixed at construction.
        return data.size();
    }
}
