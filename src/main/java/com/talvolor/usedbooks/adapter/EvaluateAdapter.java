/*
 * Shows each item to be rated with its cover, a text label for its current quality rate and a row
 * of five star images. Tapping a star changes the rate. Tapping star n writes n into that item's
 * quality rate and calls notifyDataSetChanged. That rebinds the rows, so the stars and label are
 * redrawn from the new value. The chosen rate is kept only on the item beans held by the adapter.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价、星级
 */

public class EvaluateAdapter extends BaseRecyclerAdapter<EvaluateEntity.EvaluateBean> {

    public EvaluateAdapter(Context context, List<EvaluateEntity.EvaluateBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, EvaluateEntity.EvaluateBean item, final int position) {
        SimpleDraweeView iconImg = holder.getView(R.id.sdv_icon);
        TextView describeText = holder.getView(R.id.tv_describe);
        final ImageView startOne = holder.getView(R.id.star_one);
        final ImageView startTwo = holder.getView(R.id.star_two);
        final ImageView startThree = holder.getView(R.id.star_three);
        final ImageView startFour = holder.getView(R.id.star_four);
        final ImageView startFive = holder.getView(R.id.star_five);
        //设置封面   53：76
        ImageLoader.setImageUrlDp(item.getIconUrl(), iconImg, 53, 76);
        describeText.setText(CommonUtils.getRatingLabel(item.getQualityRate()));

        // The stars are gathered in display order so the rate can index into them. The first
        // qualityRate stars get icon_evaluate_start00 and the rest get icon_evaluate_start01. For
        // a rate of 3, indices 0 to 2 get start00 and 3 to 4 get start01. For a rate of 0, every
        // star gets start01. Both loops are needed because a recycled row may still show another
        // item's stars.
        List<ImageView> imgList = new ArrayList<ImageView>();
        imgList.add(startOne);
        imgList.add(startTwo);
        imgList.add(startThree);
        imgList.add(startFour);
        imgList.add(startFive);
        //根据数据确定星级
        for (int i = 0; i < item.getQualityRate(); i++) {
            ImageView img = imgList.get(i);
            img.setImageResource(R.mipmap.icon_evaluate_start00);
        }
        for (int i = item.getQualityRate(); i < imgList.size(); i++) {
            ImageView img = imgList.get(i);
            img.setImageResource(R.mipmap.icon_evaluate_start01);
        }

        // Each star stores the row's position as its tag, and the listener reads the tag back at
        // click time. This way the tap acts on the row the star view was last bound to.
        startOne.setTag(position);
        startOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int ) view.getTag();
                // This lookup fetches the item again by the tagged position, so it does not rely
                // on the item passed to bindItem.
                EvaluateEntity.EvaluateBean item = getItem(pos);
                item.setQualityRate(1);
                notifyDataSetChanged();
            }
        });
        startTwo.setTag(position);
        startTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int ) view.getTag();
                EvaluateEntity.EvaluateBean item = getItem(pos);
                item.setQualityRate(2);
                notifyDataSetChanged();
            }
        });
        startThree.setTag(position);
        startThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int ) view.getTag();
                EvaluateEntity.EvaluateBean item = getItem(pos);
                item.setQualityRate(3);
                notifyDataSetChanged();
            }
        });

        startFour.setTag(position);
        startFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int ) view.getTag();
                EvaluateEntity.EvaluateBean item = getItem(pos);
                item.setQualityRate(4);
                notifyDataSetChanged();
            }
        });

        startFive.setTag(position);
        startFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int ) view.getTag();
                EvaluateEntity.EvaluateBean item = getItem(pos);
                item.setQualityRate(5);
                notifyDataSetChanged();
            }
        });
    }
}
