/*
 * Binds one book row of a submitted sale order: cover, title, author, condition label, list price,
 * sale price, and a discount tag when one applies. OwnerConfirmAdapter creates it for each owner's
 * nested book list.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderSubmitEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BookConfirmAdapter extends BaseRecyclerAdapter<SaleOrderSubmitEntity.OwnersBean.BooksBean> {

    public BookConfirmAdapter(Context context, List<SaleOrderSubmitEntity.OwnersBean.BooksBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, SaleOrderSubmitEntity.OwnersBean.BooksBean stockInfoEntity, int position) {
        SimpleDraweeView sdvIcon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvAuthor = (TextView) holder.getView(R.id.tv_author);
        TextView tvQuality = (TextView) holder.getView(R.id.tv_quality);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvOurPrice = (TextView) holder.getView(R.id.tv_salePrice);
        TextView tvOffTag = (TextView) holder.getView(R.id.tv_discount);

        String iconUrl = stockInfoEntity.getIconUrl();
        // The cover is requested at 62 by 90 dp.
        ImageLoader.setImageUrlDp(iconUrl, sdvIcon, 62, 90);

        String bookName = stockInfoEntity.getTitle();
        tvTitle.setText(bookName);

        String bookAuthor = stockInfoEntity.getAuthor();
        tvAuthor.setText(bookAuthor);

        int quality = stockInfoEntity.getQuality();
        // The integer condition code is turned into display text by CommonUtils.getConditionLabel.
        tvQuality.setText(CommonUtils.getConditionLabel(quality));

        double price = stockInfoEntity.getPrice();
        // The double is appended as is, so 12.5 shows "¥ 12.5" and 12.0 shows "¥ 12.0", with no
        // rounding or trimming.
        tvPrice.setText(new StringBuffer()
                .append("¥ ")
                .append(price));

        double ourPrice = stockInfoEntity.getSalePrice();
        tvOurPrice.setText(new StringBuffer()
                .append("¥ ")
                .append(ourPrice));

        // The tag is hidden only when the sale price is higher than the list price; equal prices
        // still show it. For example, a sale price of 8.0 against a price of 10.0 shows the tag
        // with getDiscountLabel(8.0, 10.0).
        if (ourPrice > price) {
            tvOffTag.setVisibility(View.GONE);
        } else {
            tvOffTag.setVisibility(View.VISIBLE);
            String sale = CommonUtils.getDiscountLabel(ourPrice, price);
            tvOffTag.setText(sale);
        }
    }

}
