/*
 * Renders each home page section as a header, with an icon and label chosen by the section type,
 * above a nested three-column grid of that section's books. Tapping a book opens either a list of
 * copies or the book details, depending on how many copies it has. Tapping "see more" hands the
 * section position to a listener that is set from outside.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.MoreBookActivity;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.listener.OnSeeMoreClickListener;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;

import java.util.List;

public class HomeCategoryAdapter extends BaseRecyclerViewAdapter<BooksHomePageEntity.HomePagesBean> {
    /**
     * Kept for building the grid layout manager and the activity intents.
     */
    private Context context;
    private OnSeeMoreClickListener listener;

    public HomeCategoryAdapter(Context context, List<BooksHomePageEntity.HomePagesBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Runs for one section row and builds a fresh book adapter each time, so the grid always shows
     * the books of the section being bound.
     */
    @Override
    public void bindData(ViewHolder viewHolder, final BooksHomePageEntity.HomePagesBean category, final int position) {
        RecyclerView mRvBook = viewHolder.getView(R.id.home_rv_book);
        ImageView mIvCategoryIcon = viewHolder.getView(R.id.home_iv_category_icon);
        TextView mTvCategoryName = viewHolder.getView(R.id.home_tv_category_name);
        TextView mTvSeeMore = viewHolder.getView(R.id.home_tv_seeMore);

        // FullyGridLayoutManager lays out the books in 3 columns.
        mRvBook.setLayoutManager(new FullyGridLayoutManager(context, 3));
        HomeBookAdapter adapterBook = new HomeBookAdapter(context, category.getBooks(), R.layout.item_rv_book);
        mRvBook.setAdapter(adapterBook);
        adapterBook.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                BooksHomePageEntity.HomePagesBean.BooksBean book = category.getBooks().get(pos);
                // A book whose num is above 1 opens MoreBookActivity keyed by its original id.
                // Otherwise BookDetailsActivity opens, keyed by the book's own id.
                if (book.getNum() > 1) {
                    Intent intent = new Intent(context, MoreBookActivity.class);
                    intent.putExtra("bookId", book.getBookOriginalId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("bookId", book.getBookId());
                    context.startActivity(intent);
                }
            }
        });

        // Types 1, 2 and 3 each set a matching icon and fixed label; any other value changes
        // neither.
        int type = category.getType();
        switch (type) {
            case 1:
                mIvCategoryIcon.setImageResource(R.mipmap.icon_home_new);
                mTvCategoryName.setText("最新上架");
                break;
            case 2:
                mIvCategoryIcon.setImageResource(R.mipmap.icon_home_recommed);
                mTvCategoryName.setText("热门推荐");
                break;
            case 3:
                mIvCategoryIcon.setImageResource(R.mipmap.icon_home_low_price);
                mTvCategoryName.setText("低价专区");
                break;
        }

        // The listener field is read only at tap time, so setOnSeeMoreClickListener must have been
        // called before a see-more tap.
        mTvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSeeMoreClick(position);
            }
        });
    }

    public void setOnSeeMoreClickListener(OnSeeMoreClickListener listener) {
        this.listener = listener;
    }

}
