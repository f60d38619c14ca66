/*
 * Binds each book in a recommendation list to a row with cover, title, author, publisher, quality
 * text, sale price and an optional discount label. The cover address is made absolute if needed
 * and loaded by Fresco at a reduced decode size. The discount label is hidden only when the sale
 * price is above the list price.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.BooksListBookEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class HotRecommendAdapter extends BaseRecyclerViewAdapter<BooksListBookEntity.BooksBean> {

    public HotRecommendAdapter(Context context, List<BooksListBookEntity.BooksBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Fills one row from one book; every view, including the discount label's visibility, is set
     * on each call.
     */
    @Override
    public void bindData(ViewHolder viewHolder, BooksListBookEntity.BooksBean book, int position) {
        SimpleDraweeView mSdvIcon = viewHolder.getView(R.id.sdv_icon);
        TextView mTvTitle = viewHolder.getView(R.id.tv_title);
        TextView mTvAuthor = viewHolder.getView(R.id.tv_author);
        TextView mTvPublisher = viewHolder.getView(R.id.tv_publisher);
        TextView mTvQuality = viewHolder.getView(R.id.tv_quality);
        TextView mTvSalePrice = viewHolder.getView(R.id.tv_salePrice);
        TextView mTvDiscount = viewHolder.getView(R.id.tv_discount);

        String iconUrl = book.getIconUrl();
        // Non-URL values are relative paths and are joined to the fixed API base.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://books.example/api/" + iconUrl;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        // Passing the view's old controller lets Fresco reuse it instead of starting from nothing
        // on each bind.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco
                .newDraweeControllerBuilder()
                .setOldController(mSdvIcon.getController())
                .setImageRequest(request)
                .build();
        mSdvIcon.setController(controller);
        mTvTitle.setText(book.getTitle());
        mTvAuthor.setText(book.getAuthor());
        mTvPublisher.setText(book.getPublisher());
        // The quality code is shown as the text PhoneUtil.getQuality returns for it.
        mTvQuality.setText(PhoneUtil.getQuality(book.getQuality()));
        // Builds the label as a yen sign, a space and the sale price.
        mTvSalePrice.setText(new StringBuffer("¥ ").append(book.getSalePrice()));

        // Both branches set visibility so a reused row never keeps the previous book's state. A
        // sale price of 12 against a price of 30, or two equal prices, shows the label with
        // PhoneUtil.getDiscount's text.
        if (book.getSalePrice() > book.getPrice()) {
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setText(PhoneUtil.getDiscount(book.getSalePrice(), book.getPrice()));
        }

    }
}
