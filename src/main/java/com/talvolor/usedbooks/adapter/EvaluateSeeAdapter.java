/*
 * Binds each reviewed order item to a row showing its cover image, a rating description and a
 * five-star strip. The cover address is made absolute when needed and loaded through Fresco at a
 * reduced decode size. The quality rate then drives both the description text and how many stars
 * are filled.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderSeeReviewEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateSeeAdapter extends BaseRecyclerViewAdapter<SaleOrderSeeReviewEntity.SaleOrderItemsBean> {

    public EvaluateSeeAdapter(Context context, List<SaleOrderSeeReviewEntity.SaleOrderItemsBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Fills one row from one item. Every view is set on each call, so a reused row carries nothing
     * over from the item it showed before.
     */
    @Override
    public void bindData(ViewHolder viewHolder, SaleOrderSeeReviewEntity.SaleOrderItemsBean evaluate, int position) {
        SimpleDraweeView mSdvIcon = viewHolder.getView(R.id.sdv_icon);
        TextView mTvDescribe = viewHolder.getView(R.id.tv_describe);
        ImageView mStarOne = viewHolder.getView(R.id.star_one);
        ImageView mStarTwo = viewHolder.getView(R.id.star_two);
        ImageView mStarThree = viewHolder.getView(R.id.star_three);
        ImageView mStarFour = viewHolder.getView(R.id.star_four);
        ImageView mStarFive = viewHolder.getView(R.id.star_five);

        String iconUrl = evaluate.getIconUrl();
        // A value that RegexUtils does not accept as a URL is treated as a relative path and
        // joined to the fixed API base.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://books.example/api/" + iconUrl;
        }
        // ResizeOptions asks Fresco to decode the cover near 285 by 405 pixels rather than at full
        // size.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        // Passing the view's current controller lets Fresco reuse it for the new request.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco
                .newDraweeControllerBuilder()
                .setOldController(mSdvIcon.getController())
                .setImageRequest(request)
                .build();
        mSdvIcon.setController(controller);

        int qualityRate = evaluate.getQualityRate();
        mTvDescribe.setText(PhoneUtil.getRateStr(qualityRate));
        // Stars are listed left to right, so a list index equals a star position.
        List<ImageView> listStarImg = new ArrayList<>();
        listStarImg.add(mStarOne);
        listStarImg.add(mStarTwo);
        listStarImg.add(mStarThree);
        listStarImg.add(mStarFour);
        listStarImg.add(mStarFive);
        // With a rate of 3, stars 0 to 2 get the filled icon here and the next loop gives stars 3
        // and 4 the other icon. Setting both groups on every bind matters for reused rows.
        for (int i = 0; i < qualityRate; i++) {
            listStarImg.get(i).setImageResource(R.mipmap.icon_evaluate_start00);
        }
        for (int i = qualityRate; i < listStarImg.size(); i++) {
            listStarImg.get(i).setImageResource(R.mipmap.icon_evaluate_start01);
        }
    }
}
