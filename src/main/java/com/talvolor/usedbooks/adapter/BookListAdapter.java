/*
 * Binds a book row in a book list. It shows the cover at 87 by 120 dp, title, author and
 * publisher, a condition label mapped from the quality code, and the sale price after a yuan sign.
 * A discount label is computed by CommonUtils from the sale price and the list price.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksListBookEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @描述 书单列表Adapter
 */
public class BookListAdapter extends BaseRecyclerAdapter<BooksListBookEntity.BooksBean> {
    public BookListAdapter(Context context, List<BooksListBookEntity.BooksBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BooksListBookEntity.BooksBean booksBean, int position) {
        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_author = (TextView) holder.getView(R.id.tv_author);
        TextView tv_publisher = (TextView) holder.getView(R.id.tv_publisher);
        TextView tv_quality = (TextView) holder.getView(R.id.tv_quality);
        TextView tv_salePrice = (TextView) holder.getView(R.id.tv_salePrice);
        TextView tv_discount = (TextView) holder.getView(R.id.tv_discount);
        ImageLoader.setImageUrlDp(booksBean.getIconUrl(), sdv_icon, 87, 120);
        tv_title.setText(booksBean.getTitle());
        tv_author.setText(booksBean.getAuthor());
        tv_publisher.setText(booksBean.getPublisher());
        tv_quality.setText(CommonUtils.getConditionLabel(booksBean.getQuality()));
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(booksBean.getSalePrice()));
        // Only a sale price strictly above the list price hides the label. With a sale price of 20
        // and a list price of 20, the label still shows the result of getDiscountLabel for those
        // two prices.
        if (booksBean.getSalePrice() > booksBean.getPrice()) {
            // Visibility is set in both branches because a recycled row keeps the visibility of
            // the book it showed before.
            tv_discount.setVisibility(View.GONE);
        } else {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(booksBean.getSalePrice(), booksBean.getPrice()));
        }
    }
}
