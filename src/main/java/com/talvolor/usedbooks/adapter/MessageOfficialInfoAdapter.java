/*
 * Draws one official-message entry with a fixed system icon and label, the message title, the
 * check-in time as a span relative to now, and a red unread dot. It has no click handling of its
 * own; MessageOfficialAdapter attaches the item click listener.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;

import java.util.List;

public class MessageOfficialInfoAdapter extends BaseRecyclerViewAdapter<MemberMessageEntity.MessagesBean.MessageInfoBean> {
    public MessageOfficialInfoAdapter(Context context, List<MemberMessageEntity.MessagesBean.MessageInfoBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MemberMessageEntity.MessagesBean.MessageInfoBean item, int position) {
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView iv_red_dot = (ImageView) holder.getView(R.id.iv_red_dot);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_checkinTime = (TextView) holder.getView(R.id.tv_checkinTime);

        iv_icon.setImageResource(R.mipmap.icon_mess_head);
        tv_name.setText("系统消息");
        tv_content.setText(item.getTitle());
        // The relative time is computed only at bind time, so the text stays unchanged until the
        // row is rebound.
        tv_checkinTime.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCheckintime()));

        //当前消息是否阅读过,用于控制红点显示--3:已读
        if (item.getStatus() == 3) {
            iv_red_dot.setVisibility(View.GONE);
        } else {
            iv_red_dot.setVisibility(View.VISIBLE);
        }
    }
}
