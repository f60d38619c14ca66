/*
 * Binds one order message row. It shows a status label chosen from the order status and order
 * type, the logistics company in parentheses and an unread badge. It also shows the cover at 55 by
 * 79 dp, the title, the author, and the express number or a placeholder. MessageDayAdapter creates
 * this adapter per day and sets its base-class item click listener.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @描述 消息Adapter
 */
public class MessageInfoAdapter extends BaseRecyclerAdapter<MemberMessageEntity.MessagesBean.MessageInfoBean> {
    public MessageInfoAdapter(Context context, List<MemberMessageEntity.MessagesBean.MessageInfoBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberMessageEntity.MessagesBean.MessageInfoBean messageInfoBean, int position) {
        TextView status = (TextView) holder.getView(R.id.tv_status);
        TextView logisticsCompany = (TextView) holder.getView(R.id.tv_logisticsCompany);
        TextView unread = (TextView) holder.getView(R.id.tv_unread);
        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_author = (TextView) holder.getView(R.id.tv_author);
        TextView tv_expressNo = (TextView) holder.getView(R.id.tv_expressNo);
        // Statuses 1, 6, 7 and 13 depend on whether orderType is 1, and statuses 2 to 5 ignore it.
        // Status 1 with type 1, status 13 with another type, and any unlisted status give an empty
        // label. Status 7 reads cancelled with orderType 1, and cancelled and refunded otherwise.
        switch (messageInfoBean.getOrderStatus()) {
            case 1:
                status.setText(messageInfoBean.getOrderType() == 1 ? "" : "订单等待支付");
                break;
            case 2:
                status.setText("订单已支付");
                break;
            case 3:
                status.setText("订单已发货");
                break;
            case 4:
                status.setText("订单已签收");
                break;
            case 5:
                status.setText("订单已评价");
                break;
            case 6:
                status.setText(messageInfoBean.getOrderType() == 1 ? "订单已互评" : "订单已取消");
                break;
            case 7:
                status.setText(messageInfoBean.getOrderType() == 1 ? "订单已取消" : "订单已取消退款");
                break;
            case 13:
                status.setText(messageInfoBean.getOrderType() == 1 ? "订单已取消退款" : "");
                break;
            default:
                status.setText("");
                break;
        }
        String logistic = messageInfoBean.getLogisticsCompany();
        // StringUtils.isEmpty treats null and the empty string alike, and both clear the text so a
        // recycled row drops its old company. A company named X shows as (X).
        if (!StringUtils.isEmpty(logistic)) {
            logisticsCompany.setText(new StringBuffer().append("(").append(logistic).append(")"));
        } else {
            logisticsCompany.setText("");
        }
        // Only status 3 hides the badge. Every other value, including 0, shows it.
        if (messageInfoBean.getStatus() == 3) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
        }
        ImageLoader.setImageUrlDp(messageInfoBean.getIconUrl(), sdv_icon, 55, 79);
        tv_title.setText(messageInfoBean.getTitle());
        tv_author.setText(messageInfoBean.getAuthor());
        String expressNo = messageInfoBean.getExpressNo();
        // A null or empty express number shows the placeholder for having no tracking number yet.
        if (StringUtils.isEmpty(expressNo)) {
            tv_expressNo.setText("暂无单号");
        } else {
            tv_expressNo.setText(expressNo);
        }
    }
}
