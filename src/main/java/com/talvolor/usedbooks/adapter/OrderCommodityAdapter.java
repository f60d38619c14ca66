/*
 * Binds the books of one purchase order to rows showing cover, title, author, condition label,
 * list and sale prices, and a discount label. OrderListAdapter creates one for each order card
 * from the order's item list and attaches its own click handler, so no listeners are set up here.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderCommodityAdapter extends BaseRecyclerAdapter<MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean> {


    public OrderCommodityAdapter(Context context, List<MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean commodity, int position) {
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_author = holder.getView(R.id.tv_author);
        TextView tv_quality = holder.getView(R.id.tv_quality);

        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_salePrice = holder.getView(R.id.tv_salePrice);
        TextView tv_discount = holder.getView(R.id.tv_discount);
        ImageLoader.setImageUrlDp(commodity.getIconUrl(),sdv_icon,62,90);
        tv_title.setText(commodity.getTitle());
        tv_author.setText(commodity.getAuthor());
        tv_quality.setText(CommonUtils.getConditionLabel(commodity.getQuality()));
        double price = commodity.getPrice();
        // Both prices are appended as doubles, so a price of 25 shows as "¥ 25.0".
        tv_price.setText(new StringBuffer().append("¥ ").append(price));
        double salePrice = commodity.getSalePrice();
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        // The label is hidden only when the sale price is higher than the list price; a lower or
        // equal sale price shows the label built from both values.
        if(salePrice > price){
            tv_discount.setVisibility(View.GONE);
        }else{
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(salePrice,price));
        }
    }
}
