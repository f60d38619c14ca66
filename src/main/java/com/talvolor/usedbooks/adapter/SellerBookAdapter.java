/*
 * Binds one of a seller's listed books as a grid cell showing the cover, title, sale price, an
 * optional discount label and a status badge. A relative cover path is given a fixed server prefix
 * and loaded through a Fresco request with a resize hint, reusing the view's old controller. The
 * status code selects which badge image, if any, covers the cell.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.OwnerIndexEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class SellerBookAdapter extends BaseRecyclerViewAdapter<OwnerIndexEntity.OnSaleBooksBean> {

    public SellerBookAdapter(Context context, List<OwnerIndexEntity.OnSaleBooksBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, OwnerIndexEntity.OnSaleBooksBean onSaleBooksBean, int position) {
        SimpleDraweeView home_sdv_icon = (SimpleDraweeView) holder.getView(R.id.home_sdv_icon);
        TextView home_tv_title = (TextView) holder.getView(R.id.home_tv_title);
        TextView home_tv_salePrice = (TextView) holder.getView(R.id.home_tv_salePrice);
        TextView home_tv_discount = (TextView) holder.getView(R.id.home_tv_discount);
        ImageView home_iv_status = (ImageView) holder.getView(R.id.home_iv_status);
        //封面
        String iconUrl = onSaleBooksBean.getIconUrl();
        // Anything RegexUtils does not accept as a URL is treated as a path on the server and
        // prefixed.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://books.example/ershuapi/" + iconUrl;
        }
        // Decoding near 285 by 405 limits memory use for cover images in the grid.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(home_sdv_icon.getController())
                .setImageRequest(request)
                .build();
        home_sdv_icon.setController(controller);
        //书名
        home_tv_title.setText(onSaleBooksBean.getTitle());
        //出售价
        double salePrice = onSaleBooksBean.getSalePrice();
        // The double is appended with Java's default formatting, so a price of 25 shows as "¥
        // 25.0".
        home_tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        double price = onSaleBooksBean.getPrice();
        // Hidden only when the sale price is above the list price; at an equal price the label is
        // still shown.
        if (salePrice > price) {
            home_tv_discount.setVisibility(View.GONE);
        } else {
            home_tv_discount.setVisibility(View.VISIBLE);
            home_tv_discount.setText(PhoneUtil.getDiscount(salePrice, price));
        }
        //售卖状态
        switch (onSaleBooksBean.getStatus()) {
            case 3:
                home_iv_status.setVisibility(View.VISIBLE);
                home_iv_status.setImageResource(R.mipmap.seller_selled);
                break;
            case 4:
                home_iv_status.setVisibility(View.VISIBLE);
                home_iv_status.setImageResource(R.mipmap.seller_nosell);
                break;
            default:
                home_iv_status.setVisibility(View.GONE);
                break;
        }
    }
}
