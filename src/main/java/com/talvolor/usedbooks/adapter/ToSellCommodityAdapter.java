/*
 * Binds the line items of a sale order, one book each, showing cover, title, author, a quality
 * label from PhoneUtil and the sale price. Cover paths that are not full URLs get a fixed server
 * prefix and load through Fresco at a reduced decode size, reusing the view's existing controller.
 * Unlike the listing adapters, it shows no discount or status.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class ToSellCommodityAdapter extends BaseRecyclerViewAdapter<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> {

    public ToSellCommodityAdapter(Context context, List<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void bindData(BaseRecyclerViewAdapter.ViewHolder holder, MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean saleOrderItemsBean, int position) {
        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_author = (TextView) holder.getView(R.id.tv_author);
        TextView tv_quality = (TextView) holder.getView(R.id.tv_quality);
        TextView tv_salePrice = (TextView) holder.getView(R.id.tv_salePrice);
        //封面
        String iconUrl = saleOrderItemsBean.getIconUrl();
        // The server may send either a full URL or a relative path; only the relative form is
        // prefixed.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://books.example/ershuapi/" + iconUrl;
        }
        // Asks Fresco to decode the cover near 285 by 405 instead of at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdv_icon.getController())
                .setImageRequest(request)
                .build();
        sdv_icon.setController(controller);
        //标题
        tv_title.setText(saleOrderItemsBean.getTitle());
        //作者
        tv_author.setText(saleOrderItemsBean.getAuthor());
        //成色
        tv_quality.setText(PhoneUtil.getQuality(saleOrderItemsBean.getQuality()));
        //出售价格
        double salePrice = saleOrderItemsBean.getSalePrice();
        // Java's default double formatting gives at least one decimal digit, so a sale price of 12
        // shows as "¥ 12.0" and 12.5 as "¥ 12.5".
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
    }
}
