/*
 * Binds the message category list. The contentType code picks each row's icon and whether the
 * official tag shows. A red dot marks rows with unread messages, and the name and latest content
 * come from the bean. The time column is hidden for content type 10; for other types it shows
 * checkinTime formatted by CommonUtils.formatRelativeTime.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberMessageTypeEntity;
import com.talvolor.usedbooks.util.CommonUtils;

import java.util.List;

/**
 * @描述 消息列表Adapter
 */
public class MessageTypeAdapter extends BaseRecyclerAdapter<MemberMessageTypeEntity.MessageTypesBean> {
    public MessageTypeAdapter(Context context, List<MemberMessageTypeEntity.MessageTypesBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberMessageTypeEntity.MessageTypesBean messageTypesBean, int i) {

        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView iv_red_dot = (ImageView) holder.getView(R.id.iv_red_dot);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_official = (TextView) holder.getView(R.id.tv_official);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_checkinTime = (TextView) holder.getView(R.id.tv_checkinTime);
        int contentType = messageTypesBean.getContentType();
        // Only type 1 shows the official tag. Unlisted codes, such as 8 or 9, change neither the
        // icon nor the tag, so a recycled row keeps what its previous item set.
        switch (contentType) {
            case 1://系统
                tv_official.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(R.mipmap.icon_mess_head);
                break;
            case 2:
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.icon_mess_shop);
                break;
            case 3:
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.icon_mess_sell);
                break;
            case 4:
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.pinshu);
                break;
            case 5://求书
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.icon_mess_bookrequest);
                break;
            case 6:
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.topi);
                break;
            case 7://举报
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.report);
                break;
            case 10://对话
                tv_official.setVisibility(View.GONE);
                iv_icon.setImageResource(R.mipmap.icon_mess_chat);
                break;
            default:
                break;
        }
        // A count of 0 or below hides the dot. Any positive count shows the same dot without a
        // number, so 3 unread looks like 1.
        if (messageTypesBean.getUnReadMessageNum() > 0) {
            iv_red_dot.setVisibility(View.VISIBLE);
        } else {
            iv_red_dot.setVisibility(View.GONE);
        }
        tv_name.setText(messageTypesBean.getName());
        tv_content.setText(messageTypesBean.getContent());
        // For other types the column is made visible again, so a recycled row that last showed
        // type 10 gets its time back.
        if (contentType == 10) {
            tv_checkinTime.setVisibility(View.GONE);
        } else {
            tv_checkinTime.setVisibility(View.VISIBLE);
            tv_checkinTime.setText(CommonUtils.formatRelativeTime(messageTypesBean.getCheckinTime()));
        }
    }
}
