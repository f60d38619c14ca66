/*
 * Binds one book of the union catalog into a recycler row: cover, title, and a price line whose
 * form depends on how many orders the book has. With no orders the plain sale price is shown in
 * black; with at least one, the low price is shown in red with a trailing plus, next to the order
 * count.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.UnionCatalogBooksEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UnionCatalogAdapter extends BaseRecyclerAdapter<UnionCatalogBooksEntity.BooksBean> {

    public UnionCatalogAdapter(Context context, List<UnionCatalogBooksEntity.BooksBean> list, int itemResourceId) {
        super(context, list, itemResourceId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, UnionCatalogBooksEntity.BooksBean bean, int position) {
        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_ordersNum = (TextView) holder.getView(R.id.tv_ordersNum);

        ImageLoader.setImageUrlDp(bean.getIconUrl(),sdv_icon,95,135);
        tv_title.setText(bean.getTitle());
        int ordersNum = bean.getOrdersNum();
        // Both branches set text, color and the count's visibility, so a holder bound earlier to
        // the other case keeps none of them. An ordersNum of 0 (or below) takes this branch; 3
        // gives "¥ " + lowPrice + "+" and a count text starting with 3.
        if (ordersNum<1){
            tv_price.setText(new StringBuffer().append("¥ ").append(bean.getSalePrice()));
            tv_price.setTextColor(Color.parseColor("#000000"));
            // INVISIBLE rather than GONE keeps the count's space in the row, so the layout does
            // not shift between the two cases.
            tv_ordersNum.setVisibility(View.INVISIBLE);
        }else {
            tv_price.setText(new StringBuffer().append("¥ ").append(bean.getLowPrice()).append("+"));
            tv_price.setTextColor(Color.parseColor("#ff1e1e"));
            tv_ordersNum.setVisibility(View.VISIBLE);
            tv_ordersNum.setText(new StringBuffer().append(ordersNum).append("人正在拼团"));
        }
    }

}
