/*
 * Shows the books recommended for a book request as read-only rows of cover and title. Covers are
 * requested at 95 by 135 dp, as in the recommend selection rows. There are no click handlers and
 * no state, so the list contents alone decide what is shown.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RequestRecommendAdapter extends BaseRecyclerAdapter<BookRequestInfoEntity.BookRequestBean.RecommendationsBean.RecommendBooksBean> {

    public RequestRecommendAdapter(Context context, List<BookRequestInfoEntity.BookRequestBean.RecommendationsBean.RecommendBooksBean> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, BookRequestInfoEntity.BookRequestBean.RecommendationsBean.RecommendBooksBean book, int p) {
        SimpleDraweeView sdv_icon = cachedViewHolder.getView(R.id.sdv_icon);
        TextView tv_title = cachedViewHolder.getView(R.id.tv_title);

        ImageLoader.setImageUrlDp(book.getIconUrl(), sdv_icon, 95, 135);
        tv_title.setText(book.getTitle());
    }
}
