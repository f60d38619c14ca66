/*
 * Binds one balance-history entry into a day row, showing the avatar image, weekday, date, signed
 * amount and comment. AmountMonthAdapter builds one of these adapters for each month's list of
 * entries.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AmountDayAdapter extends BaseRecyclerViewAdapter<MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean> {

    public AmountDayAdapter(Context context, List<MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean bean, int position) {
        TextView word = holder.getView(R.id.tv_week);
        TextView date = holder.getView(R.id.tv_date);
        TextView amount =  holder.getView(R.id.tv_amount);
        TextView comment = holder.getView(R.id.tv_comment);
        SimpleDraweeView sdvAvator = holder.getView(R.id.sdv_avator);
        // The avatar value may be a full URL or a path on the server; a value that is not a URL is
        // loaded under the fixed API base prefix.
        String url = bean.getAvator();
        boolean isUrl = RegexUtils.isURL(url);
        if(isUrl){
            FrescoUtils.loadImage(url,sdvAvator);
        }else{
            FrescoUtils.loadImage("https://api.usedbooks.example/ershuapi/"+url,sdvAvator);
        }
        word.setText(bean.getWeek());
        date.setText(bean.getDate());
        //1是增加的,其余是减少的
        int type = bean.getType();
        // Only type 1 gets a plus sign, and every other value shows as a minus. For example, type
        // 1 with amount 12.5 displays "+ 12.5", while type 2 displays "- 12.5".
        StringBuffer buffer = new StringBuffer();
        if(type==1){
            buffer.append("+ ");
        }else{
            buffer.append("- ");
        }
        amount.setText(buffer.append(bean.getAmount()));
        comment.setText(bean.getComment());
    }
}
