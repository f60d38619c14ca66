/*
 * Shows recommended books as cover tiles, where an entry with an empty book id is a placeholder
 * that shows a fixed image with no title and no delete mark. Real entries show their cover and
 * title plus a delete mark, and tapping it passes the row position to the listener from
 * setDeleteListener.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestRecommendBooksEntity;
import com.talvolor.usedbooks.listener.OnCountChangeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 推荐书籍
 */
public class RecommendBooksAdapter2 extends BaseRecyclerAdapter<BookRequestRecommendBooksEntity.BooksBean> {
    /**
     * Receives the position of the tile whose delete mark was tapped.
     */
    private OnCountChangeListener deleteListener;

    public RecommendBooksAdapter2(Context context, List<BookRequestRecommendBooksEntity.BooksBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BookRequestRecommendBooksEntity.BooksBean bean, final int position) {
        SimpleDraweeView photo = (SimpleDraweeView) holder.getView(R.id.photo);//图书封面
        ImageView delete = (ImageView) holder.getView(R.id.delete);//删除
        TextView title = (TextView) holder.getView(R.id.title);//书籍名称

        // StringUtils.isEmpty treats null and "" alike, so both give the placeholder tile.
        if (StringUtils.isEmpty(bean.getBookId())) {
            delete.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            ImageLoader.setImageResource(R.mipmap.recommend_book, photo);
        } else {
            delete.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            ImageLoader.setImageUrlDp(bean.getIconUrl(), photo, 95, 135);
            title.setText(bean.getTitle());
        }
        // The listener is attached in both branches, but a GONE view takes no taps, so only real
        // entries can report a delete.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onCountChanged(position);
            }
        });
    }

    public void setDeleteListener(OnCountChangeListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
