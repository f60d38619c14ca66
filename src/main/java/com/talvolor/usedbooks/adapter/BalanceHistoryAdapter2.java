/*
 * Binds one month of balance history per row: the month label goes into a text view, and that
 * month's daily details fill a nested vertical list inside the same row. Each bind gives the inner
 * list a new layout manager and a new BalanceHistoryAdapter over the month's details, using the
 * item_rv_amount_day row layout.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;

import java.util.List;

public class BalanceHistoryAdapter2 extends BaseRecyclerAdapter<MemberBalanceHistoryEntity.BalanceHistoryBean> {

    /**
     * Held so the nested list's layout manager and inner adapter can be built at bind time.
     */
    private Context context;

    public BalanceHistoryAdapter2(Context context, List<MemberBalanceHistoryEntity.BalanceHistoryBean> data, int layout) {
        super(context, data, layout);
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, MemberBalanceHistoryEntity.BalanceHistoryBean balanceHistory, int p) {
        TextView tv_month = cachedViewHolder.getView(R.id.amount_tv_month);
        RecyclerView balanceRecyclerView = cachedViewHolder.getView(R.id.amount_rv_day);

        tv_month.setText(balanceHistory.getMonth());
        // A recycled row gets a new layout manager and adapter on every bind, so nothing from the
        // month it showed before carries over to its inner list.
        balanceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        List<MemberBalanceHistoryEntity.BalanceHistoryBean.BalanceDetailsBean> details = balanceHistory.getBalanceDetails();

        BalanceHistoryAdapter adapter = new BalanceHistoryAdapter(context, details, R.layout.item_rv_amount_day);
        balanceRecyclerView.setAdapter(adapter);
    }
}
