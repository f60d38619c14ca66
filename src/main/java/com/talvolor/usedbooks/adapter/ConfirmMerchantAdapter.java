/*
 * Binds one seller group on the order confirmation screen: the avatar, the name, the group's total
 * price and a nested list of its books drawn by ConfirmCommodityAdapter. It registers no listeners
 * and only displays what the SaleOrderSubmitEntity owner carries.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderSubmitEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ConfirmMerchantAdapter extends BaseRecyclerViewAdapter<SaleOrderSubmitEntity.OwnersBean> {

    /**
     * The context is kept for the inner layout manager and adapter, which are built on each bind.
     */
    private Context context;

    public ConfirmMerchantAdapter(Context context, List<SaleOrderSubmitEntity.OwnersBean> mItems, int mLayoutResId) {
        super(context, mItems, mLayoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, SaleOrderSubmitEntity.OwnersBean item, int position) {
        SimpleDraweeView sdv_avatar = holder.getView(R.id.sdv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_total = holder.getView(R.id.tv_total);

        //加载图片
        String avatar = item.getAvatar();
        // Relative avatar paths get the server base prefix, while values accepted as URLs go to
        // FrescoUtils as they are.
        boolean isURL = RegexUtils.isURL(avatar);
        if (isURL) {
            FrescoUtils.loadImage(avatar, sdv_avatar);
        } else {
            FrescoUtils.loadImage("https://www.usedbooks.example/ershuapi/" + avatar, sdv_avatar);
        }

        //昵称
        tv_name.setText(item.getName());

        //总价
        tv_total.setText(new StringBuffer().append("¥ ").append(item.getTotalPrice()));

        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
        // A fresh layout manager and adapter on each bind means a recycled holder shows this
        // seller's books, not those of the row it last held.
        rv_commodity.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ConfirmCommodityAdapter adapterCommodity = new ConfirmCommodityAdapter(context, item.getBooks(),
                R.layout.item_rv_confirm_commodity);
        rv_commodity.setAdapter(adapterCommodity);
    }

}
