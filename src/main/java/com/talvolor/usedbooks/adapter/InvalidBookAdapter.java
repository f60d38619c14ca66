/*
 * Binds the books of the cart's invalid section to read-only rows showing cover, title, condition
 * label, sale and list prices, and a discount label. No checkbox or click handling is set up,
 * unlike CartBookAdapter, while the price and discount logic is the same.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InvalidBookAdapter extends BaseRecyclerAdapter<SaleOrderCartEntity.InvalidOwnersBean.BooksBean> {


    public InvalidBookAdapter(Context context, List<SaleOrderCartEntity.InvalidOwnersBean.BooksBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, SaleOrderCartEntity.InvalidOwnersBean.BooksBean invalidBooksBean, int position) {
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_quality = holder.getView(R.id.tv_quality);
        TextView tv_salePrice = holder.getView(R.id.tv_salePrice);
        DiscountTextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_discount = holder.getView(R.id.tv_discount);

        // The cover is requested at 87 by 117, the same size CartBookAdapter uses for cart rows.
        ImageLoader.setImageUrlDp(invalidBooksBean.getIconUrl(),sdv_icon,87,117);
        tv_title.setText(invalidBooksBean.getTitle());
        tv_quality.setText(CommonUtils.getConditionLabel(invalidBooksBean.getQuality()));
        double salePrice = invalidBooksBean.getSalePrice();
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        double price = invalidBooksBean.getPrice();
        tv_price.setText(new StringBuffer().append("¥ ").append(price));
        // The label shows whenever the sale price does not exceed the list price, so a book at
        // 30.0 listed at 30.0 still gets one from getDiscountLabel.
        if(salePrice > price){
            tv_discount.setVisibility(View.GONE);
        }else{
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(salePrice,price));
        }
    }
}
