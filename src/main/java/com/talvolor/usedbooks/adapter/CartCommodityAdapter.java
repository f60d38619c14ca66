/*
 * Binds one book in the shopping cart, showing a checkbox, cover, title, author, condition, sale
 * and list prices, and a discount label. A checkbox tap is not applied to the data here. It is
 * reported to an OnCartItemCheckClickListener with the row position and the requested new state.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.listener.OnCartItemCheckClickListener;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class CartCommodityAdapter extends BaseRecyclerViewAdapter<SaleOrderCartEntity.OwnersBean.BooksBean> {
    /**
     * Read when the checkbox is tapped, so setOnCartItemCheckClickListener must run before rows
     * can be tapped.
     */
    private OnCartItemCheckClickListener listener;

    public CartCommodityAdapter(Context context, List<SaleOrderCartEntity.OwnersBean.BooksBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, final SaleOrderCartEntity.OwnersBean.BooksBean bean, final int position) {
        CheckBox cbCheck = holder.getView(R.id.cb_check);
        SimpleDraweeView sdvIcon = holder.getView(R.id.sdv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        TextView tvQuality = holder.getView(R.id.tv_quality);
        TextView tvSalePrice = holder.getView(R.id.tv_salePrice);
        DiscountTextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvDiscount = holder.getView(R.id.tv_discount);

        // The box shows bean.isChecked() at bind time. The adapter never writes that flag, so
        // after a rebind the box shows whatever the bean holds.
        cbCheck.setChecked(bean.isChecked());
        // The requested state is the negation of the bean's flag, not the view's state, so a bean
        // whose flag is false reports true.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要得到选择框的状态
                listener.onCartItemCheckClick(position, !bean.isChecked());
            }
        });
        String iconUrl = bean.getIconUrl();
        // An icon value that is not a URL is treated as a path on the server and gets the API base
        // prefix.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://api.usedbooks.example/ershuapi/" + iconUrl;
        }
        // Resizing to 285 by 405 keeps decoded covers small. The old controller is reused on a
        // recycled row.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405)).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdvIcon.getController()).setImageRequest(request).build();
        sdvIcon.setController(controller);
        tvTitle.setText(bean.getTitle());
        tvAuthor.setText(bean.getAuthor());
        tvQuality.setText(PhoneUtil.getQuality(bean.getQuality()));

        // 当前售价
        double salePrice = bean.getSalePrice();
        StringBuffer appendSalePrice = new StringBuffer("¥ ").append(salePrice);
        tvSalePrice.setText(appendSalePrice);

        // 原价
        double listPrice = bean.getPrice();
        StringBuffer appendListPrice = new StringBuffer("¥ ").append(listPrice);
        tvPrice.setText(appendListPrice);

        // 如果售价大于原价则不显示折扣
        if (salePrice > listPrice) {
            // Sale 18.0 against list 36.0 shows PhoneUtil.getDiscount(18.0, 36.0), and equal
            // prices keep the label shown. Both branches set visibility, so a recycled row never
            // keeps a stale state.
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(PhoneUtil.getDiscount(salePrice, listPrice));
        }
    }

    public void setOnCartItemCheckClickListener(OnCartItemCheckClickListener listener) {
        this.listener = listener;
    }
}
