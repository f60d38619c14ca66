/*
 * Binds message groups by day for one message category. A new vertical MessageTypeItemAdapter is
 * built per day row, and the category type given to the constructor is passed to it. A tap on an
 * inner message reaches the OnDateSelectListener with the day position, the message position and
 * that same type. The listener must be set before any message is tapped.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.listener.OnDateSelectListener;

import java.util.List;

/**
 * @描述 消息Adapter
 */
public class MessageDayTypeAdapter extends BaseRecyclerAdapter<MemberMessageEntity.MessagesBean> {
    private Context mContext;

    /**
     * Fixed for the adapter's lifetime, so every day row and every inner adapter use the same
     * category.
     */
    private int type;

    private OnDateSelectListener listener;

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public MessageDayTypeAdapter(Context context, List<MemberMessageEntity.MessagesBean> dataList, int itemLayoutId, int type) {
        super(context, dataList, itemLayoutId);
        mContext = context;
        this.type = type;
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberMessageEntity.MessagesBean item, final int position) {
        TextView tvDay = (TextView) holder.getView(R.id.tv_day);
        RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.rv_info);
        tvDay.setText(item.getDay());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvInfo.setLayoutManager(layoutManager);
        MessageTypeItemAdapter adapter = new MessageTypeItemAdapter(mContext, item.getMessageInfo(), R.layout.item_rv_message_type, type);
        rvInfo.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position1) {
                // The first value is the day index and the second is the index within that day's
                // messages. For example, (0, 2, 5) is the third message of the first day in an
                // adapter built with type 5.
                listener.onDateSelected(position, position1, type);
            }
        });
    }
}
