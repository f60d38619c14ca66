/*
 * Binds one book row in the cart's list of invalid sellers, showing cover, title, quality label,
 * sale price, system price and an optional discount badge. The base adapter calls bindData for
 * each visible row with that row's BooksBean. The method only reads the entity and writes into the
 * held views, and keeps no state of its own.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class CartInvalidAdapter extends BaseRecyclerViewAdapter<SaleOrderCartEntity.InvalidOwnersBean.BooksBean> {

    public CartInvalidAdapter(Context context, List<SaleOrderCartEntity.InvalidOwnersBean.BooksBean> mItems, int mLayoutResId) {
        super(context, mItems, mLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, SaleOrderCartEntity.InvalidOwnersBean.BooksBean item, int position) {
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_quality = holder.getView(R.id.tv_quality);
        TextView tv_salePrice = holder.getView(R.id.tv_salePrice);
        DiscountTextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_discount = holder.getView(R.id.tv_discount);

        //加载图片
        String iconUrl = item.getIconUrl();
        // RegexUtils may not accept a cover value as a URL. Such a value is treated as a relative
        // path and prefixed with the server's fixed API base, so both absolute and relative paths
        // from the server can load.
        boolean isURL = RegexUtils.isURL(item.getIconUrl());
        if (!isURL) {
            iconUrl = "https://www.usedbooks.example/ershuapi/" + iconUrl;
        }
        // ResizeOptions asks Fresco to decode the cover at about 285 by 405 pixels rather than at
        // full size, which keeps memory down while the list scrolls.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405)).build();
        // Passing the view's current controller lets Fresco reuse it when this holder is recycled
        // for another row, instead of starting from scratch on each bind.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdv_icon.getController()).setImageRequest(imageRequest).build();
        sdv_icon.setController(controller);

        //标题
        tv_title.setText(item.getTitle());

        // PhoneUtil turns the raw quality value into the label shown.
        tv_quality.setText(PhoneUtil.getQuality(item.getQuality()));

        //销售价格
        double className = item.getSalePrice();
        // The double is appended in Java's default form, so 12.5 shows as "¥ 12.5" and 12 as "¥
        // 12.0".
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(className));

        //系统价格
        double depStatus = item.getPrice();
        tv_price.setText(new StringBuffer().append("¥ ").append(depStatus));

        //折扣
        if (className > depStatus) {
            // The badge is hidden only when the sale price is above the system price; for example,
            // a sale price of 35.0 against 30.0 hides it.
            tv_discount.setVisibility(View.GONE);
        } else {
            // An equal or lower sale price, such as 12.0 against 30.0, shows
            // PhoneUtil.getDiscount(sale, price). Both branches set visibility because a recycled
            // holder keeps the last row's setting.
            tv_discount.setVisibility(View.VISIBLE);
            String discount = PhoneUtil.getDiscount(className, depStatus);
            tv_discount.setText(discount);
        }
    }

}
