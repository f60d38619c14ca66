/*
 * Binds each home page section: a header icon at 17 by 16 dp, a title, a see-more link and a
 * nested three-column grid of that section's books. Every bind builds a new FullyGridLayoutManager
 * and HomeBookAdapter for the inner RecyclerView. Tapping a book starts an activity through the
 * stored context. Tapping see-more passes the section position to the OnLoadMoreListener, which
 * must be set before then.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.MoreBookActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.listener.OnLoadMoreListener;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @描述 首页Adapter
 */
public class HomePageAdapter extends BaseRecyclerAdapter<BooksHomePageEntity.HomePagesBean> {
    /**
     * Stored here to build the inner adapters and to start activities from click handlers.
     */
    private Context mContext;
    private OnLoadMoreListener listener;

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public HomePageAdapter(Context context, List<BooksHomePageEntity.HomePagesBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, final BooksHomePageEntity.HomePagesBean homePage, final int position) {
        RecyclerView rv_book = (RecyclerView) holder.getView(R.id.home_rv_book);
        SimpleDraweeView iconUrl = (SimpleDraweeView) holder.getView(R.id.home_iv_category_icon);
        TextView title = (TextView) holder.getView(R.id.home_tv_category_name);
        TextView see_more = (TextView) holder.getView(R.id.home_tv_seeMore);
        // A fresh manager and inner adapter are made on each bind because the holder's
        // RecyclerView is reused for other sections.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3);
        rv_book.setLayoutManager(manager);
        final HomeBookAdapter adapter = new HomeBookAdapter(mContext, homePage.getBooks(), R.layout.item_rv_book);
        rv_book.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This position is the book's index inside the section. It shadows the section
                // position that the enclosing bind captured.
                BooksHomePageEntity.HomePagesBean.BooksBean booksBean = homePage.getBooks().get(position);
                // A count above 1 opens MoreBookActivity with the original book id. A count of 1
                // or less opens BookDetailsActivity with the book's own id. Both use the extra key
                // bookId, so a count of 3 sends getBookOriginalId.
                if (booksBean.getNum() > 1) {
                    Intent intent = new Intent(mContext, MoreBookActivity.class);
                    intent.putExtra("bookId", booksBean.getBookOriginalId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BookDetailsActivity.class);
                    intent.putExtra("bookId", booksBean.getBookId());
                    mContext.startActivity(intent);
                }
            }
        });
        ImageLoader.setImageUrlDp(homePage.getIcon(), iconUrl, 17, 16);
        title.setText(homePage.getTitle());
        see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the section position captured at bind time, not a book index.
                listener.onLoadMore(position);
            }
        });
    }
}
