/*
 * Binds one month of balance history. It sets the month label and fills a nested vertical
 * RecyclerView with that month's entries through a fresh AmountDayAdapter.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;

import java.util.List;

public class AmountMonthAdapter extends BaseRecyclerViewAdapter<MemberBalanceHistoryEntity.BalanceHistoryBean> {
    /**
     * Kept so bindData can build the nested layout manager and adapter.
     */
    private Context context;
    public AmountMonthAdapter(Context context, List<MemberBalanceHistoryEntity.BalanceHistoryBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MemberBalanceHistoryEntity.BalanceHistoryBean bean, final int position) {
        TextView month = holder.getView(R.id.amount_tv_month);
        RecyclerView rv = holder.getView(R.id.amount_rv_day);

        month.setText(bean.getMonth());
        // A new layout manager and AmountDayAdapter are created on every bind, so a recycled row
        // never keeps the previous month's entries.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        List<MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean> data = bean.getBalanceDetails();
        AmountDayAdapter adapter = new AmountDayAdapter(context, data,R.layout.item_rv_amount_day);
        rv.setAdapter(adapter);
    }
}
