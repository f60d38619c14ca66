/*
 * Binds one message inside a day group for the category type fixed at construction, so every row
 * of one adapter takes the same branch. Types 1 and 5 show a bundled icon, a fixed name, a visible
 * tag and the message title. Types 6 and 7 use the subject as the name, hide the tag, show the
 * content text, and load the message's icon URL through Glide with a circle crop. The relative
 * time and the read dot are set for every type.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.util.CircleCropTransformation;
import com.talvolor.usedbooks.util.CommonUtils;

import java.util.List;

/**
 * @描述 消息Adapter
 */
public class MessageTypeItemAdapter extends BaseRecyclerAdapter<MemberMessageEntity.MessagesBean.MessageInfoBean> {
    private Context mContext;
    /**
     * Shared by all rows. A value other than 1, 5, 6 or 7 leaves the icon, name, tag and content
     * of a recycled row untouched.
     */
    private int type;

    public MessageTypeItemAdapter(Context context, List<MemberMessageEntity.MessagesBean.MessageInfoBean> dataList, int itemLayoutId, int type) {
        super(context, dataList, itemLayoutId);
        this.type = type;
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberMessageEntity.MessagesBean.MessageInfoBean messageInfoBean, int i) {
        ImageView sub_iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView sub_iv_red = (ImageView) holder.getView(R.id.iv_red_dot);
        TextView sub_tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView sub_tv_official = (TextView) holder.getView(R.id.tv_official);
        TextView sub_tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView sub_tv_checkinTime = (TextView) holder.getView(R.id.tv_checkinTime);

        // Types 1 and 5 set the tag text as well as its visibility, because the same view carries
        // a different word in each branch.
        switch (type) {
            case 1://系统
                sub_iv_icon.setImageResource(R.mipmap.icon_mess_head);
                sub_tv_name.setText("系统消息");
                sub_tv_official.setText("官方");
                sub_tv_official.setVisibility(View.VISIBLE);
                sub_tv_content.setText(messageInfoBean.getTitle());

                break;
            case 5://求书
                sub_iv_icon.setImageResource(R.mipmap.icon_mess_bookrequest);
                sub_tv_name.setText("求书消息");
                sub_tv_official.setText("提问");
                sub_tv_official.setVisibility(View.VISIBLE);
                sub_tv_content.setText(messageInfoBean.getTitle());
                break;
            case 6:
                sub_tv_name.setText(messageInfoBean.getSubject());
                sub_tv_official.setVisibility(View.GONE);
                sub_tv_content.setText(messageInfoBean.getContent());
                // Glide loads the image asynchronously into the reused ImageView.
                // CircleCropTransformation, built with the stored context, crops it to a circle.
                Glide.with(mContext).load(messageInfoBean.getIconUrl()).transform(new CircleCropTransformation(mContext)).into(sub_iv_icon);
                break;
            case 7:
                sub_tv_name.setText(messageInfoBean.getSubject());
                sub_tv_official.setVisibility(View.GONE);
                sub_tv_content.setText(messageInfoBean.getContent());
                Glide.with(mContext).load(messageInfoBean.getIconUrl()).transform(new CircleCropTransformation(mContext)).into(sub_iv_icon);
                break;
        }

        //格式化时间
        sub_tv_checkinTime.setText(CommonUtils.formatRelativeTime(messageInfoBean.getCheckintime()));

        // Status 3 is the read state and hides the dot. Any other status shows it.
        if (messageInfoBean.getStatus() == 3) {//已读
            sub_iv_red.setVisibility(View.GONE);
        } else {
            sub_iv_red.setVisibility(View.VISIBLE);
        }
    }
}
