/*
 * Lists the items of one sale order with cover, title, author, condition label, original price and
 * sale price. A discount label appears when the sale price does not exceed the original price.
 * Condition and discount text come from CommonUtils, so their wording is decided there.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderInfoEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SaleOrderItemAdapter extends BaseRecyclerAdapter<SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean> {

    public SaleOrderItemAdapter(Context context, List<SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean> data, int layout){
        super(context, data, layout);
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean item, int p) {
        SimpleDraweeView sdv_icon = cachedViewHolder.getView(R.id.sdv_icon);
        TextView tv_title = cachedViewHolder.getView(R.id.tv_title);
        TextView tv_author = cachedViewHolder.getView(R.id.tv_author);
        TextView tv_quality = cachedViewHolder.getView(R.id.tv_quality);
        TextView tv_price = cachedViewHolder.getView(R.id.tv_price);
        TextView tv_salePrice = cachedViewHolder.getView(R.id.tv_salePrice);
        TextView tv_discount = cachedViewHolder.getView(R.id.tv_discount);

        ImageLoader.setImageUrlDp(item.getIconUrl(), sdv_icon, 62, 90);
        tv_title.setText(item.getTitle());
        tv_author.setText(item.getAuthor());
        tv_quality.setText(CommonUtils.getConditionLabel(item.getQuality()));

        double price = item.getPrice();
        // Prices are printed the way Java formats doubles, so 30 shows as "¥ 30.0".
        tv_price.setText(new StringBuffer().append("¥ ").append(price));
        double salePrice = item.getSalePrice();
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));

        // Only a sale price strictly above the price hides the label. Equal prices still show one,
        // so 20 against 20 calls getDiscountLabel(20, 20). Both branches set visibility, so a
        // recycled row never keeps the previous item's state.
        if(salePrice>price){
            tv_discount.setVisibility(View.GONE);
        }else{
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(salePrice, price));
        }

    }
}
