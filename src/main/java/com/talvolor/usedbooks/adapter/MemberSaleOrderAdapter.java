/*
 * Shows the books of a member's sale order, one row per item with cover, title, author, condition
 * label and sale price, plus a resell button. Tapping resell passes the row position to the
 * listener given through setSaleListener. The click handler calls that listener directly, so it
 * has to be set before the list can be tapped.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.listener.OnIndexSelectListener;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MemberSaleOrderAdapter extends BaseRecyclerAdapter<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> {

    /**
     * Receives the position of the row whose resell button was tapped. It is null until
     * setSaleListener runs.
     */
    private OnIndexSelectListener saleListener;

    public MemberSaleOrderAdapter(Context context, List<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean saleOrderItem, final int p) {
        SimpleDraweeView sdv_icon = cachedViewHolder.getView(R.id.sdv_icon);
        TextView tv_title = cachedViewHolder.getView(R.id.tv_title);
        TextView tv_author = cachedViewHolder.getView(R.id.tv_author);
        TextView tv_quality = cachedViewHolder.getView(R.id.tv_quality);
        TextView tv_salePrice = cachedViewHolder.getView(R.id.tv_salePrice);
        Button btn_resell = cachedViewHolder.getView(R.id.btn_resell);

        // The cover is requested at 62 by 90 dp, the same size the sale order item and union order
        // rows use.
        ImageLoader.setImageUrlDp(saleOrderItem.getIconUrl(), sdv_icon, 62, 90);
        tv_title.setText(saleOrderItem.getTitle());
        tv_author.setText(saleOrderItem.getAuthor());
        tv_quality.setText(CommonUtils.getConditionLabel(saleOrderItem.getQuality()));

        double salePrice = saleOrderItem.getSalePrice();
        // The double is appended as Java prints it, so 12.5 shows as "¥ 12.5" and 12 as "¥ 12.0".
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));

        btn_resell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // p is the position captured when the row was bound, so the listener gets an index
                // and must look up the item itself.
                saleListener.onIndexSelected(p);
            }
        });
    }

    public void setSaleListener(OnIndexSelectListener saleListener) {
        this.saleListener = saleListener;
    }
}
