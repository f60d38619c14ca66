/*
 * Shows the ratings already given to the items of a sale order: a 53x76 dp cover, the label for
 * the quality rate and five star images. Unlike EvaluateAdapter, no click handlers are attached to
 * the stars, so the rating cannot be changed here.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderSeeReviewEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评价的adapter
 */
public class SaleOrderReviewAdapter extends BaseRecyclerAdapter<SaleOrderSeeReviewEntity.SaleOrderItemsBean>{

    public SaleOrderReviewAdapter(Context context, List<SaleOrderSeeReviewEntity.SaleOrderItemsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void bindItem(CachedViewHolder holder, SaleOrderSeeReviewEntity.SaleOrderItemsBean item, int position) {
        SimpleDraweeView iconImg = holder.getView(R.id.sdv_icon);
        TextView describeText = holder.getView(R.id.tv_describe);
        final ImageView startOne = holder.getView(R.id.star_one);
        final ImageView startTwo = holder.getView(R.id.star_two);
        final ImageView startThree = holder.getView(R.id.star_three);
        final ImageView startFour = holder.getView(R.id.star_four);
        final ImageView startFive = holder.getView(R.id.star_five);
        //设置封面   53：76
        ImageLoader.setImageUrlDp(item.getIconUrl(), iconImg, 53, 76);
        // The rate is read once and used for both the label and the stars. A rate of 4 sets stars
        // 0 to 3 to icon_evaluate_start00 and star 4 to icon_evaluate_start01. A rate of 0 sets
        // all five to start01.
        int qualityRate = item.getQualityRate();
        describeText.setText(CommonUtils.getRatingLabel(qualityRate));
        List<ImageView> imgList = new ArrayList<ImageView>();
        imgList.add(startOne);
        imgList.add(startTwo);
        imgList.add(startThree);
        imgList.add(startFour);
        imgList.add(startFive);
        //根据数据确定星级
        for (int i = 0; i < qualityRate; i++) {
            ImageView img = imgList.get(i);
            img.setImageResource(R.mipmap.icon_evaluate_start00);
        }
        for (int i = qualityRate; i < imgList.size(); i++) {
            ImageView img = imgList.get(i);
            img.setImageResource(R.mipmap.icon_evaluate_start01);
        }
    }
}
