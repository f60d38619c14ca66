/*
 * Binds message groups by day. Each row shows the day text and a vertical list of that day's
 * messages, built with a new MessageInfoAdapter on every bind. A tap on an inner message goes to
 * the OnRangeChangeListener as the pair of day position and message position. The listener must be
 * set before messages are tapped, and it has to resolve both indexes itself.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.listener.OnRangeChangeListener;

import java.util.List;

public class MessageDayAdapter extends BaseRecyclerAdapter<MemberMessageEntity.MessagesBean> {
    private Context mContext;
    private OnRangeChangeListener listener;

    public void setListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public MessageDayAdapter(Context context, List<MemberMessageEntity.MessagesBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberMessageEntity.MessagesBean item, final int position) {
        TextView tvDay = (TextView) holder.getView(R.id.tv_day);
        RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.rv_info);
        tvDay.setText(item.getDay());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvInfo.setLayoutManager(layoutManager);
        MessageInfoAdapter adapter = new MessageInfoAdapter(mContext, item.getMessageInfo(), R.layout.item_rv_message_info);
        rvInfo.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position1) {
                // position is the day row captured at bind time. position1 is the index within
                // that day's getMessageInfo list.
                listener.onRangeChanged(position, position1);
            }
        });
    }
}
