/*
 * Lists other sellers' listings of the same book. Each row shows the seller's avatar, name,
 * relative listing time and score. It then shows the book's cover, title, author, publisher,
 * condition and sale price, and a discount label when the sale price is not above the original.
 * Time, condition and discount text are built by CommonUtils, and the avatar and cover are
 * requested at different dp sizes.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookIndexEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class SameBooksAdapter extends BaseRecyclerAdapter<BookIndexEntity.SameBooksBean> {

    public SameBooksAdapter(Context context, List<BookIndexEntity.SameBooksBean> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, BookIndexEntity.SameBooksBean info, int p) {
        SimpleDraweeView sdv_avator = cachedViewHolder.getView(R.id.more_sdv_avatar);
        SimpleDraweeView sdv_icon = cachedViewHolder.getView(R.id.more_sdv_icon);
        TextView tv_name = cachedViewHolder.getView(R.id.more_tv_name);
        TextView tv_time = cachedViewHolder.getView(R.id.more_tv_time);
        TextView tv_score = cachedViewHolder.getView(R.id.more_tv_score);
        TextView tv_title = cachedViewHolder.getView(R.id.more_tv_title);
        TextView tv_author = cachedViewHolder.getView(R.id.more_tv_author);
        TextView tv_publisher = cachedViewHolder.getView(R.id.more_tv_publisher);
        TextView tv_condition = cachedViewHolder.getView(R.id.more_tv_quality);
        TextView tv_salePrice = cachedViewHolder.getView(R.id.more_tv_salePrice);
        TextView tv_discount = cachedViewHolder.getView(R.id.more_tv_discount);

        ImageLoader.setImageUrlDp(info.getMemberAvator(), sdv_avator, 28, 28);
        tv_name.setText(info.getMemberName());
        // The raw check-in value is passed unchanged, and CommonUtils turns it into relative text.
        tv_time.setText(CommonUtils.formatRelativeTime(info.getCheckinTime()));

        // The pattern "0.0" always gives one decimal place. With DecimalFormat's default HALF_EVEN
        // rounding, 4.75 becomes "4.8" and 5 becomes "5.0", so the row reads 综合：4.8分.
        DecimalFormat format = new DecimalFormat("0.0");
        String score = format.format(info.getScore());
        tv_score.setText(new StringBuffer().append("综合：").append(score).append("分"));

        ImageLoader.setImageUrlDp(info.getIconUrl(), sdv_icon, 87, 120);
        tv_title.setText(info.getTitle());
        tv_author.setText(info.getAuthor());
        tv_publisher.setText(info.getPublisher());
        tv_condition.setText(CommonUtils.getConditionLabel(info.getQuality()));
        // The sale price is appended as a raw double, so 9.9 shows as "¥ 9.9".
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(info.getSalePrice()));
        // No discount label when the sale price is above the original price
        if(info.getSalePrice()>info.getOriginalPrice()){
            tv_discount.setVisibility(View.GONE);
        }else{
            // Equal prices land here too, so a listing priced 15 against an original of 15 still
            // gets a label from getDiscountLabel.
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(info.getSalePrice(), info.getOriginalPrice()));
        }
    }

}
