/*
 * Binds one seller group of a submitted sale order: avatar, name, total and express price, plus a
 * nested list of that seller's books through BookConfirmAdapter.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderSubmitEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OwnerConfirmAdapter extends BaseRecyclerAdapter<SaleOrderSubmitEntity.OwnersBean> {

    private Context context;

    public OwnerConfirmAdapter(Context context, List<SaleOrderSubmitEntity.OwnersBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, SaleOrderSubmitEntity.OwnersBean item, int position) {
        SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTotal = (TextView) holder.getView(R.id.tv_total);
        TextView tvExpressPrice = (TextView) holder.getView(R.id.tv_expressPrice);

        // The avatar is requested at 28 by 28 dp.
        ImageLoader.setImageUrlDp(item.getAvatar(), sdvAvatar, 28, 28);

        tvName.setText(item.getName());

        // Both amounts are appended after the currency prefix exactly as the getters return them,
        // with no formatting.
        tvTotal.setText(new StringBuffer()
                .append("¥ ")
                .append(item.getTotalPrice()));

        tvExpressPrice.setText(new StringBuffer()
                .append("¥ ")
                .append(item.getExpressPrice()));

        RecyclerView commodityRv = (RecyclerView) holder.getView(R.id.rv_commodity);
        // A new layout manager and BookConfirmAdapter are created on every bind, so a recycled row
        // shows the books of the owner it is now bound to. The row layout passed in must contain
        // the views BookConfirmAdapter looks up.
        commodityRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commodityRv.setAdapter(new BookConfirmAdapter(context, item.getBooks(), R.layout.item_rv_confirm_commodity));
    }

}
