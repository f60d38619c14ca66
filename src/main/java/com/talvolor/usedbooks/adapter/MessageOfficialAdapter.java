/*
 * Shows official (system) messages grouped by day. Each outer row holds a day label and a nested
 * vertical list drawn by MessageOfficialInfoAdapter with the item_rv_message_type row layout. A
 * tap in a nested list is reported to OnMessageOfficialClickListener as the day position plus the
 * entry position within that day.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.listener.OnMessageOfficialClickListener;

import java.util.List;

// 官方消息列表
public class MessageOfficialAdapter extends BaseRecyclerViewAdapter<MemberMessageEntity.MessagesBean> {
    /**
     * Stored because the nested layout manager and adapter are created from it on every bind.
     */
    private Context context;

    public MessageOfficialAdapter(Context context, List<MemberMessageEntity.MessagesBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MemberMessageEntity.MessagesBean item, int position) {
        TextView tv_day = (TextView) holder.getView(R.id.tv_day);
        RecyclerView rv_info = (RecyclerView) holder.getView(R.id.rv_info);

        tv_day.setText(item.getDay());

        // Both the layout manager and the inner adapter are rebuilt on each bind, so a reused row
        // shows only the current day's entries.
        rv_info.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        MessageOfficialInfoAdapter adapterInfo = new MessageOfficialInfoAdapter(context, item.getMessageInfo(), R.layout.item_rv_message_type);
        rv_info.setAdapter(adapterInfo);
        adapterInfo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int mitemPosition) {
                // For example, tapping the first entry under the third day gives (2, 0), which the
                // listener uses to index messages and then messageInfo.
                listener.onMessageOfficialClick(position, mitemPosition);
            }
        });
    }

    private OnMessageOfficialClickListener listener;

    public void setOnMessageOfficialClickListener(OnMessageOfficialClickListener listener) {
        this.listener = listener;
    }
}
