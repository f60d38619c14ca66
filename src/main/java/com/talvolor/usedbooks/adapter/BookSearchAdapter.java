/*
 * Binds search result rows for books on sale. Each row shows the seller's avatar, name and
 * relative check-in time, a score line, then the book's cover, title, author, publisher, condition
 * label and sale price. A discount label appears only when the sale price does not exceed the list
 * price, and CommonUtils.getDiscountLabel produces its text.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksSearchEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class BookSearchAdapter extends BaseRecyclerAdapter<BooksSearchEntity.BookSearchListBean> {

    public BookSearchAdapter(Context context, List<BooksSearchEntity.BookSearchListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder helper, BooksSearchEntity.BookSearchListBean book, int position) {
        SimpleDraweeView mSdvAvatar = helper.getView(R.id.more_sdv_avatar);
        SimpleDraweeView mSdvIcon = helper.getView(R.id.more_sdv_icon);
        TextView mTvName = helper.getView(R.id.more_tv_name);
        TextView mTvTimer = helper.getView(R.id.more_tv_time);
        TextView mTvScore = helper.getView(R.id.more_tv_score);
        TextView mTvTitle = helper.getView(R.id.more_tv_title);
        TextView mTvAuthor = helper.getView(R.id.more_tv_author);
        TextView mTvPublisher = helper.getView(R.id.more_tv_publisher);
        TextView mTvQuality = helper.getView(R.id.more_tv_quality);
        TextView mTvSalePrice = helper.getView(R.id.more_tv_salePrice);
        TextView mTvDiscount = helper.getView(R.id.more_tv_discount);

        ImageLoader.setImageUrlDp(book.getMemberAvator(), mSdvAvatar, 28, 28);
        mTvName.setText(book.getMemberName());
        mTvTimer.setText(CommonUtils.formatRelativeTime(book.getCheckinTime()));
        // Pattern 0.0 keeps exactly one decimal place, so a score of 8.36 shows as 8.4 and 7 as
        // 7.0, placed between the fixed prefix and suffix text.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        mTvScore.setText(new StringBuffer().append("综合：").append(decimalFormat.format(book.getScore
                ())).append("分"));

        ImageLoader.setImageUrlDp(book.getIconUrl(), mSdvIcon, 87, 120);
        mTvTitle.setText(book.getTitle());
        mTvAuthor.setText(book.getAuthor());
        mTvPublisher.setText(book.getPublisher());
        mTvQuality.setText(CommonUtils.getConditionLabel(book.getQuality()));
        // Appending a double uses Double.toString, so a sale price of 25 prints as ¥ 25.0 with no
        // rounding or fixed decimals.
        mTvSalePrice.setText(new StringBuffer().append("¥ ").append(book.getSalePrice()));

        // Equal prices still show the label. Sale 12.0 against price 30.0 shows it, while 35.0
        // against 30.0 hides it. Visibility is set in both branches so a reused row does not keep
        // the previous book's state.
        if (book.getSalePrice() > book.getPrice()) {
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setText(CommonUtils.getDiscountLabel(book.getSalePrice(), book.getPrice()));
        }
    }
}
