/*
 * Binds a catalog book into a store cell, showing the cover image, title, sale price and an
 * optional discount label.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogBooksEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class BookCityAdapter extends BaseRecyclerViewAdapter<BooksCatalogBooksEntity.AllCatalogBooksBean> {

    public BookCityAdapter(Context context, List<BooksCatalogBooksEntity.AllCatalogBooksBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, BooksCatalogBooksEntity.AllCatalogBooksBean bean, int position) {
        SimpleDraweeView home_sdv_icon = holder.getView(R.id.home_sdv_icon);
        TextView home_tv_title = holder.getView(R.id.home_tv_title);
        TextView home_tv_salePrice = holder.getView(R.id.home_tv_salePrice);
        TextView home_tv_discount = holder.getView(R.id.home_tv_discount);
        String iconUrl = bean.getIconUrl();
        // An icon value that is not a URL is treated as a path on the server and gets the API base
        // prefix.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://api.usedbooks.example/ershuapi/"+iconUrl;
        }
        // Resizing to 285 by 405 decodes the cover near cell size instead of at full resolution.
        // Passing the old controller lets a recycled cell reuse it.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285,405)).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(home_sdv_icon.getController()).setImageRequest(request).build();
        home_sdv_icon.setController(controller);
        home_tv_title.setText(bean.getTitle());

        double salePrice = bean.getSalePrice();
        // The price is appended as a double, so 20 shows as "¥ 20.0".
        StringBuffer append = new StringBuffer("¥ ").append(salePrice);
        home_tv_salePrice.setText(append);

        double price = bean.getPrice();
        // The label is hidden only when the sale price is higher than the list price, so equal
        // prices still show it. Sale 15.0 against list 30.0 shows PhoneUtil.getDiscount(15.0,
        // 30.0). Both branches set visibility, so a recycled cell never keeps a stale state.
        if (salePrice>price){
            home_tv_discount.setVisibility(View.GONE);
        }else{
            home_tv_discount.setVisibility(View.VISIBLE);
            home_tv_discount.setText(PhoneUtil.getDiscount(salePrice,price));
        }
    }
}
