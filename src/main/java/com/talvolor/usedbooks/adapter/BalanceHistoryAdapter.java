/*
 * Binds one balance-change record per list row: the avatar image, the weekday and date labels, a
 * signed amount and a comment. The base adapter supplies a cached view holder and calls bindItem
 * for each position it shows.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的余额的详细消费状况adapter
 */

public class BalanceHistoryAdapter extends BaseRecyclerAdapter<MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean> {

    public BalanceHistoryAdapter(Context context, List<MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean item, int position) {
        TextView weekText = holder.getView(R.id.tv_week);
        TextView dateText = holder.getView(R.id.tv_date);
        TextView amountText = holder.getView(R.id.tv_amount);
        TextView commentText = holder.getView(R.id.tv_comment);
        SimpleDraweeView avator = holder.getView(R.id.sdv_avator);

        ImageLoader.setImageUrlDp(item.getAvator(), avator, 37, 37);

        weekText.setText(item.getWeek());
        dateText.setText(item.getDate());
        int type = item.getType();//余额的变化类型，1 为增加，其余为减少
        // The sign prefix is built first and the amount is appended after it. Type 1 with amount
        // 12.5 shows as "+ 12.5". Any other type, including 0 or a negative code, shows as "-
        // 12.5". The amount itself is never negated.
        StringBuffer buffer = new StringBuffer();
        if(type == 1){
            buffer.append("+ ");
        }else{
            buffer.append("- ");
        }
        amountText.setText(buffer.append(item.getAmount()));
        commentText.setText(item.getComment());
    }
}
