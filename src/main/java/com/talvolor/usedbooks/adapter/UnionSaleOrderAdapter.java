/*
 * Renders a member's union sale orders, one row per order with time, cover, book details, original
 * and sale price, quantity, a status label and up to two action buttons. Each bind first resets
 * the tips, the button visibility and the status color to defaults. The order status code then
 * picks the labels and hides whatever that state does not use. A button tap reports only the row
 * position: the gray button calls onSwipeStart and the red one calls onSwipeEnd on the listener
 * set through setOrderListener. The receiver therefore works out the action from the order at that
 * position.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.UnionMySaleOrdersEntity;
import com.talvolor.usedbooks.listener.OnPageSwipeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UnionSaleOrderAdapter extends BaseRecyclerAdapter<UnionMySaleOrdersEntity.UnionSaleOrderListBean> {

    /**
     * Gets gray-button taps through onSwipeStart and red-button taps through onSwipeEnd, each with
     * the row position. It is called directly, so it has to be set before rows can be tapped.
     */
    private OnPageSwipeListener orderListener;

    public UnionSaleOrderAdapter(Context context, List<UnionMySaleOrdersEntity.UnionSaleOrderListBean> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindItem(final CachedViewHolder cachedViewHolder, UnionMySaleOrdersEntity.UnionSaleOrderListBean info, final int p) {
        TextView tv_time = cachedViewHolder.getView(R.id.tv_time);
        TextView tv_status = cachedViewHolder.getView(R.id.tv_status);
        SimpleDraweeView sdv_icon = cachedViewHolder.getView(R.id.sdv_icon);
        TextView tv_title = cachedViewHolder.getView(R.id.tv_title);
        TextView tv_author = cachedViewHolder.getView(R.id.tv_author);
        TextView tv_publisher = cachedViewHolder.getView(R.id.tv_publisher);
        TextView tv_price = cachedViewHolder.getView(R.id.tv_price);
        TextView tv_salePrice = cachedViewHolder.getView(R.id.tv_salePrice);
        TextView tv_saleNum = cachedViewHolder.getView(R.id.tv_saleNum);
        TextView tv_tips = cachedViewHolder.getView(R.id.tv_tips);
        TextView tv_tips_hint = cachedViewHolder.getView(R.id.tv_tips_hint);
        TextView btn_gray = cachedViewHolder.getView(R.id.btn_gray);
        TextView btn_red = cachedViewHolder.getView(R.id.btn_red);

        tv_time.setText(info.getCheckinTime());
        ImageLoader.setImageUrlDp(info.getIconUrl(), sdv_icon, 62, 90);
        tv_title.setText(info.getTitle());
        tv_author.setText(info.getAuthor());
        tv_publisher.setText(info.getPublisher());
        tv_price.setText(new StringBuffer().append("¥ ").append(info.getPrice()));
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(info.getSalePrice()));
        // The quantity shows as "x" followed by the number, so 2 reads "x2".
        tv_saleNum.setText(new StringBuffer().append("x").append(info.getSaleNum()));
        // These defaults come before the switch because rows are recycled. Without them, a row
        // that last showed status 2 or 5 would keep visible tips or a hidden button for a new
        // order.
        tv_tips.setVisibility(View.GONE);
        tv_tips_hint.setVisibility(View.GONE);
        btn_gray.setVisibility(View.VISIBLE);
        btn_red.setVisibility(View.VISIBLE);
        tv_status.setTextColor(Color.parseColor("#ff1e1e"));
        // Codes 1 to 7 each set their own button and status labels. Any other code shows only the
        // red tracking button and an empty status.
        switch (info.getOrderMemberStatus()) {
            case 1:
                btn_red.setText("立即支付");
                btn_gray.setText("取消订单");
                tv_status.setText("待付款");
                break;
            // Status 2 shows one button either way: the reminder label goes on the red button when
            // isCanNotifyDelivery is true and on the gray one otherwise. This is the only state
            // that shows the tips.
            case 2:
                if (info.isCanNotifyDelivery()) {
                    btn_red.setText("提醒发货");
                    btn_gray.setVisibility(View.GONE);
                } else {
                    btn_gray.setText("提醒发货");
                    btn_red.setVisibility(View.GONE);
                }
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips_hint.setVisibility(View.VISIBLE);
                tv_status.setText("待发货");
                break;
            case 3:
                btn_red.setText("确认收货");
                btn_gray.setText("订单跟踪");
                tv_status.setText("待收货");
                break;
            case 4:
                btn_red.setText("去评价");
                btn_gray.setText("订单跟踪");
                tv_status.setText("待评价");
                break;
            case 5:
                btn_red.setText("订单跟踪");
                btn_gray.setVisibility(View.GONE);
                tv_status.setText("交易完成");
                break;
            // Statuses 6 and 7 switch the status to a different text color. Every other case keeps
            // the color set before the switch.
            case 6:
                btn_red.setText("订单跟踪");
                btn_gray.setVisibility(View.GONE);
                tv_status.setText("已取消");
                tv_status.setTextColor(Color.parseColor("#969696"));
                break;
            case 7:
                btn_red.setText("订单跟踪");
                btn_gray.setVisibility(View.GONE);
                tv_status.setText("已退款");
                tv_status.setTextColor(Color.parseColor("#969696"));
                break;
            default:
                btn_red.setText("订单跟踪");
                btn_gray.setVisibility(View.GONE);
                tv_status.setText("");
                break;
        }

        btn_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the listener reads that order's status to know
                // which label the button carried, such as pay, cancel, reminder, confirm receipt,
                // review or tracking.
                orderListener.onSwipeStart(p);
            }
        });

        btn_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.onSwipeEnd(p);
            }
        });
    }

    public void setOrderListener(OnPageSwipeListener orderListener) {
        this.orderListener = orderListener;
    }

}
