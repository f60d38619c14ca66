/*
 * Binds one book in a column with cover, seller avatar, title, price, author, publisher with
 * publish date, a seller count and the lowest price. The seller count decides the format: with
 * more than one seller the count gets a "等" prefix and the lowest price gets a trailing "起" drawn
 * smaller, while one seller or none shows both plainly.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ColumnListBooksEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 专栏书籍列表
 */
public class ColumnBooksAdapter extends BaseRecyclerAdapter<ColumnListBooksEntity.BooksBean> {

    public ColumnBooksAdapter(Context context, List<ColumnListBooksEntity.BooksBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, ColumnListBooksEntity.BooksBean bean, int position) {
        SimpleDraweeView sdvIcon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);//图书封面
        SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);//店家头像
        TextView title = (TextView) holder.getView(R.id.tv_title);//图书标题
        TextView price = (TextView) holder.getView(R.id.tv_price);//图书定价
        TextView author = (TextView) holder.getView(R.id.tv_author);//作者
        TextView publisher = (TextView) holder.getView(R.id.tv_publisher);//出版社 出版时间
        TextView sellerNum = (TextView) holder.getView(R.id.tv_sellerNum);//卖家数目
        TextView lowPrice = (TextView) holder.getView(R.id.tv_lowPrice);//最低价格

        ImageLoader.setImageUrlDp(bean.getIconUrl(), sdvIcon, 81, 115);
        ImageLoader.setImageUrlDp(bean.getSellerAvator(), sdvAvatar, 25, 25);
        title.setText(bean.getTitle());
        price.setText("￥" + bean.getPrice());
        author.setText(bean.getAuthor());
        // Publisher and date are joined by two spaces into one line.
        String sp = bean.getPublisher() + "  " + bean.getPublishDate();
        publisher.setText(sp);

        int sNum = bean.getSellerNum();
        // Example: 3 sellers and a low price of 9.5 give "等3人在售" and "￥9.5起".
        if (sNum > 1) {
            String sN = "等" + sNum + "人在售";
            sellerNum.setText(sN);
            String lP = "￥" + bean.getLowPrice() + "起";
            Spannable span = new SpannableString(lP);
            // The span runs from the index of "起" to the end, so only that last character is drawn
            // at 0.8 of the normal size; in "￥9.5起" that is index 4 alone.
            span.setSpan(new RelativeSizeSpan(0.8f), lP.indexOf("起"), lP.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lowPrice.setText(span);
        } else {
            // With one seller or none the texts have no prefix or suffix, e.g. 1 gives "1人在售" and
            // "￥9.5".
            String sN = sNum + "人在售";
            sellerNum.setText(sN);
            String lP = "￥" + bean.getLowPrice();
            lowPrice.setText(lP);
        }

    }
}
