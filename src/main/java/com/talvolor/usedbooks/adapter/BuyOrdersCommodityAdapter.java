/*
 * Binds one book line inside a purchase order, showing the cover, title, author, condition text,
 * list and sale prices, and a discount label. BuyOrdersMerchantAdapter creates one of these
 * adapters per order row to list that order's books.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class BuyOrdersCommodityAdapter extends BaseRecyclerViewAdapter<MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean> {

    public BuyOrdersCommodityAdapter(Context context, List<MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean bean, int position) {
        SimpleDraweeView sdvIcon = holder.getView(R.id.sdv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        TextView tvQuality = holder.getView(R.id.tv_quality);
        TextView tvSalePrice = holder.getView(R.id.tv_salePrice);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvDiscount = holder.getView(R.id.tv_discount);

        String iconUrl = bean.getIconUrl();
        // An icon value that is not a URL is treated as a path on the server and gets the API base
        // prefix.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://api.usedbooks.example/ershuapi/" + iconUrl;
        }
        // Resizing to 285 by 405 keeps decoded covers small. Reusing the old controller avoids
        // building a fresh one for a recycled row.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405)).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdvIcon.getController()).setImageRequest(request).build();
        sdvIcon.setController(controller);
        tvTitle.setText(bean.getTitle());
        tvAuthor.setText(bean.getAuthor());
        // The quality value is turned into display text by PhoneUtil.getQuality.
        tvQuality.setText(PhoneUtil.getQuality(bean.getQuality()));

        // The list price, shown in tvPrice.
        double listPrice = bean.getPrice();
        // Prices are appended as doubles, so a list price of 30 reads "¥ 30.0".
        StringBuffer appendPrice = new StringBuffer("¥ ").append(listPrice);
        tvPrice.setText(appendPrice);

        // The sale price itself (not a discount amount), shown in tvSalePrice.
        double salePrice = bean.getSalePrice();
        StringBuffer appendSalePrice = new StringBuffer("¥ ").append(salePrice);
        tvSalePrice.setText(appendSalePrice);

        // 售价高于原价时不显示折扣
        if (salePrice > listPrice) {
            // Both branches set visibility because row views are recycled. Sale 12.0 against list
            // 30.0 shows PhoneUtil.getDiscount(12.0, 30.0), while sale 35.0 against list 30.0
            // hides the label. Equal prices keep the label visible.
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(PhoneUtil.getDiscount(salePrice, listPrice));
        }
    }
}
