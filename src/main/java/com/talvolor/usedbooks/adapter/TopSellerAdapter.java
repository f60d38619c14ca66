/*
 * Binds the top seller ranking: an avatar at 50 by 50 dp, a rank badge, a rank number and the
 * seller name. The rank comes only from the row position, so the list must already be in rank
 * order.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TopSellerAdapter extends BaseRecyclerAdapter<BooksHomePageEntity.TopSellersBean> {
    public TopSellerAdapter(Context context, List<BooksHomePageEntity.TopSellersBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BooksHomePageEntity.TopSellersBean listBean, int position) {
        SimpleDraweeView sdv_avator = (SimpleDraweeView) holder.getView(R.id.sdv_avator);
        ImageView iv_rank = (ImageView) holder.getView(R.id.iv_rank);
        TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageLoader.setImageUrlDp(listBean.getAvator(), sdv_avator, 50, 50);
        // Positions 0, 1 and 2 each get their own badge image. Every later position shares one
        // badge, so position 5 gets the same badge as position 3.
        switch (position) {
            case 0:
                iv_rank.setImageResource(R.mipmap.star_seller_one);
                break;
            case 1:
                iv_rank.setImageResource(R.mipmap.star_seller_two);
                break;
            case 2:
                iv_rank.setImageResource(R.mipmap.star_seller_three);
                break;
            default:
                iv_rank.setImageResource(R.mipmap.star_seller_other);

                break;
        }
        // The rank shown is one-based, so position 0 displays 1 and position 9 displays 10.
        tv_rank.setText(String.valueOf(position + 1));
        tv_name.setText(listBean.getName());
    }

}
