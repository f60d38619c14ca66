/*
 * Lets the user mark up to three books to recommend. Each row shows cover and title with a toggle
 * label whose text and style follow the book's recommend flag. A tap flips the flag on the bean
 * itself, adjusts recommendCount, then redraws the whole list. recommendCount starts at zero and
 * is public, so a caller whose data already has marked books has to set it to match before any
 * taps, or the cap is counted from the wrong base.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestRecommendBooksEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendBooksAdapter extends BaseRecyclerAdapter<BookRequestRecommendBooksEntity.BooksBean> {

    /**
     * Number of books currently marked. The click handler keeps it in step with the flags and
     * compares it with three.
     */
    public int recommendCount;

    public RecommendBooksAdapter(Context context, List<BookRequestRecommendBooksEntity.BooksBean> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, final BookRequestRecommendBooksEntity.BooksBean book, int p) {
        SimpleDraweeView sdv_icon = cachedViewHolder.getView(R.id.sdv_icon);
        TextView tv_title = cachedViewHolder.getView(R.id.tv_title);
        TextView tv_isRecommend = cachedViewHolder.getView(R.id.tv_isRecommend);

        ImageLoader.setImageUrlDp(book.getIconUrl(), sdv_icon, 95, 135);
        tv_title.setText(book.getTitle());

        // A marked book shows the "cancel recommendation" label and style, and an unmarked one
        // shows "recommend". Both branches set color, background and text, so recycled rows stay
        // correct.
        if(book.isRecommend()){
            tv_isRecommend.setTextColor(Color.parseColor("#ffffff"));
            tv_isRecommend.setBackgroundResource(R.drawable.confirm_btn_shape);
            tv_isRecommend.setText("取消推荐");
        }else{
            tv_isRecommend.setTextColor(Color.parseColor("#f93b3b"));
            tv_isRecommend.setBackgroundResource(R.drawable.order_btn2_shape);
            tv_isRecommend.setText("推荐");
        }

        tv_isRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most three books can be recommended at a time
                if(book.isRecommend()){
                    // isRecommend() is true in this branch, so this sets the flag to false.
                    book.setRecommend(book.isRecommend()?false:true);
                    recommendCount--;
                }else{
                    // Only an exact count of three blocks. With two marked, one more tap makes the
                    // count 3, and every later tap on an unmarked book shows the limit toast
                    // instead.
                    if(recommendCount==3){
                        ToastUtils.showShortToastSafe("最多只能选择三本推荐书！");
                    }else{
                        book.setRecommend(book.isRecommend()?false:true);
                        recommendCount++;
                    }
                }
                // A full refresh rebinds every row, so the tapped label picks up its new text and
                // style.
                notifyDataSetChanged();
            }
        });
    }
}
