/*
 * Shows messages grouped by day. Each outer row displays a day label and hosts a nested vertical
 * list of that day's entries, drawn by MessageInfoAdapter. A tap inside any nested list reaches
 * the single OnMessageClickListener as the outer (day) position paired with the inner (entry)
 * position.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.listener.OnMessageClickListener;

import java.util.List;

public class MessageAdapter extends BaseRecyclerViewAdapter<MemberMessageEntity.MessagesBean> {

    /**
     * Kept so each bind can build the nested layout manager and adapter.
     */
    private Context context;

    public MessageAdapter(Context context, List<MemberMessageEntity.MessagesBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MemberMessageEntity.MessagesBean item, int position) {
        TextView tv_day = (TextView) holder.getView(R.id.tv_day);
        RecyclerView rv_info = (RecyclerView) holder.getView(R.id.rv_info);

        tv_day.setText(item.getDay());

        // The nested list gets a fresh layout manager and adapter on every bind, so a recycled row
        // never keeps the previous day's entries.
        rv_info.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        MessageInfoAdapter adapterInfo = new MessageInfoAdapter(context, item.getMessageInfo(), R.layout.item_rv_message_info);
        rv_info.setAdapter(adapterInfo);
        adapterInfo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int mitemPosition) {
                // The outer position is captured at bind time, and mitemPosition indexes that
                // day's messageInfo list. For example, the third entry of the second day reports
                // (1, 2).
                listener.onMessageClick(position, mitemPosition);
            }
        });
    }

    private OnMessageClickListener listener;

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }
}
