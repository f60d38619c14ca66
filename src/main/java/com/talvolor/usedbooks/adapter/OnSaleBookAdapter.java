/*
 * Binds cells for a seller's on-sale books: cover, title, sale price, an optional discount label
 * and a status badge. The highlightPrice flag, set through setHighlightPrice, decides whether the
 * price text is recolored by the book's new-price mode. The flag is read at each bind, so changing
 * it affects only rows bound afterwards.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.OwnerIndexEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OnSaleBookAdapter extends BaseRecyclerAdapter<OwnerIndexEntity.OnSaleBooksBean> {

    /**
     * False by default, in which case bindItem does not set the price color at all.
     */
    private boolean highlightPrice;

    public OnSaleBookAdapter(Context context, List<OwnerIndexEntity.OnSaleBooksBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder helper, OwnerIndexEntity.OnSaleBooksBean book, final int position) {
        SimpleDraweeView mSdvIcon = helper.getView(R.id.home_sdv_icon);
        TextView mTvTitle = helper.getView(R.id.home_tv_title);
        TextView mTvSalePrice = helper.getView(R.id.home_tv_salePrice);
        TextView mTvDiscount = helper.getView(R.id.home_tv_discount);
        ImageView mIvStatus = helper.getView(R.id.home_iv_status);

        ImageLoader.setImageUrlDp(book.getIconUrl(), mSdvIcon, 95, 135);
        mTvTitle.setText(book.getTitle());
        double salePrice = book.getSalePrice();
        mTvSalePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        if (highlightPrice) {
            // With highlighting on, books in new-price mode get #000000 and all others get
            // #f93b3b.
            if (book.isNewPriceMode()) {
                mTvSalePrice.setTextColor(Color.parseColor("#000000"));
            } else {
                mTvSalePrice.setTextColor(Color.parseColor("#f93b3b"));
            }
        }

        double price = book.getPrice();
        // The discount label is hidden only when the sale price is above the list price. At or
        // below it, getDiscountLabel builds the text from both values; for example 12.0 against
        // 30.0 shows the label.
        if (salePrice > price) {
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setText(CommonUtils.getDiscountLabel(salePrice, price));
        }

        // Statuses 2, 3, 4 and 5 each show their own badge image. Any other status hides the
        // badge, which also clears a badge left on a reused cell.
        switch (book.getStatus()) {
            case 2:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.seller_booking);
                break;

            case 3:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.seller_selled);
                break;

            case 4:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.seller_nosell);
                break;

            case 5:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.book_presale);
                break;

            default:
                mIvStatus.setVisibility(View.GONE);
                break;
        }
    }

    public void setHighlightPrice(boolean highlightPrice) {
        this.highlightPrice = highlightPrice;
    }
}
