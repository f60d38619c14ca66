/*
 * Binds one book row on the order confirmation screen from a SaleOrderSubmitEntity book. It shows
 * the cover, title, author, quality label, system price, sale price and a discount badge. Each
 * bindData call rebuilds the row from the entity alone; no state is kept and no click is handled.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderSubmitEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class ConfirmCommodityAdapter extends BaseRecyclerViewAdapter<SaleOrderSubmitEntity.OwnersBean.BooksBean> {

    public ConfirmCommodityAdapter(Context context, List<SaleOrderSubmitEntity.OwnersBean.BooksBean> mItems, int mLayoutResId) {
        super(context, mItems, mLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, SaleOrderSubmitEntity.OwnersBean.BooksBean item, int position) {
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_author = holder.getView(R.id.tv_author);
        TextView tv_quality = holder.getView(R.id.tv_quality);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_salePrice = holder.getView(R.id.tv_salePrice);
        TextView tv_discount = holder.getView(R.id.tv_discount);

        //加载图片
        String imagePath = item.getIconUrl();
        // Values that RegexUtils rejects as URLs are treated as server-relative paths and prefixed
        // with the fixed API base before being parsed into a Uri.
        boolean isURL = RegexUtils.isURL(item.getIconUrl());
        if (!isURL) {
            imagePath = "https://www.usedbooks.example/ershuapi/" + imagePath;
        }
        // The cover is decoded at about 285 by 405 pixels rather than at full size, to spare
        // memory in the list.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
                .setResizeOptions(new ResizeOptions(285, 405)).build();
        // Reusing the old controller lets Fresco swap the image on a recycled holder without
        // building a new one.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdv_icon.getController()).setImageRequest(imageRequest).build();
        sdv_icon.setController(controller);

        //标题
        tv_title.setText(item.getTitle());

        //作者
        tv_author.setText(item.getAuthor());

        //品质
        tv_quality.setText(PhoneUtil.getQuality(item.getQuality()));

        //系统价格
        double depStatus = item.getPrice();
        // The double is appended in Java's default form, so a price of 30 prints as "¥ 30.0".
        tv_price.setText(new StringBuffer().append("¥ ").append(depStatus));

        //销售价格
        double className = item.getSalePrice();
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(className));

        //折扣
        if (className > depStatus) {
            // The badge is hidden only when the sale price is above the system price; for example,
            // a sale price of 35.0 against 30.0 hides it.
            tv_discount.setVisibility(View.GONE);
        } else {
            // An equal or lower sale price shows the badge; for example, 12.0 against 30.0 shows
            // PhoneUtil.getDiscount(12.0, 30.0). Visibility is set in both branches because a
            // recycled holder keeps its last state.
            tv_discount.setVisibility(View.VISIBLE);
            String discount = PhoneUtil.getDiscount(className, depStatus);
            tv_discount.setText(discount);
        }

    }

}
