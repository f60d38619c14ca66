/*
 * Binds each book a member has on sale to a row with cover, title, sale price and an optional
 * discount label. It follows the same steps as the other list adapters here: make the cover
 * address absolute when needed, load it through Fresco at a 285 by 405 decode size, then compare
 * the sale price with the list price.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberAllCatalogBookListEntity;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class InSellBookAdapter extends BaseRecyclerViewAdapter<MemberAllCatalogBookListEntity.InSaleBooksBean.AllCatalogBookListBean> {

    public InSellBookAdapter(Context context, List<MemberAllCatalogBookListEntity.InSaleBooksBean.AllCatalogBookListBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Fills one row from one book, using the home_ prefixed view ids of this row layout.
     */
    @Override
    public void bindData(ViewHolder viewHolder, MemberAllCatalogBookListEntity.InSaleBooksBean.AllCatalogBookListBean book, int position) {
        SimpleDraweeView mSdvIcon = viewHolder.getView(R.id.home_sdv_icon);
        TextView mTvTitle = viewHolder.getView(R.id.home_tv_title);
        TextView mTvSalePrice = viewHolder.getView(R.id.home_tv_salePrice);
        TextView mTvDiscount = viewHolder.getView(R.id.home_tv_discount);

        String iconUrl = book.getIconUrl();
        // A value RegexUtils rejects as a URL is treated as a relative path under the fixed API
        // base.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://books.example/api/" + iconUrl;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        // Reusing the view's current controller lets Fresco swap in the new request on the same
        // controller.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco
                .newDraweeControllerBuilder()
                .setOldController(mSdvIcon.getController())
                .setImageRequest(request)
                .build();
        mSdvIcon.setController(controller);
        mTvTitle.setText(book.getTitle());
        double salePrice = book.getSalePrice();
        // StringBuffer appends the double's default text, so a sale price of 12.0 shows as "¥
        // 12.0".
        mTvSalePrice.setText(new StringBuffer("¥ ").append(salePrice));

        double price = book.getPrice();
        // The label is hidden only when the sale price is above the list price. With salePrice
        // 25.0 and price 20.0 it goes GONE, while 15.0 against 20.0 shows the text of
        // getDiscount(15.0, 20.0).
        if (salePrice > price) {
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setText(PhoneUtil.getDiscount(salePrice, price));
        }
    }
}
