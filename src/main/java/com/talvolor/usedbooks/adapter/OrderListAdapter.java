/*
 * Binds a member's purchase orders to cards. Each card shows the seller's avatar and name, a
 * status label and two action buttons chosen by status code, the book count, paid amount and
 * express price, and a nested list of the order's books. The buttons do no work here: the grey one
 * sends the row position through onSwipeStart and the red one through onSwipeEnd of the listener
 * given to setListener, so the caller decides what each status's button does. Tapping any book
 * opens OrderDetailActivity for the whole order.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.listener.OnPageSwipeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<MemberBuyOrdersEntity.BuyOrdersBean> {

    /**
     * Used in the button handlers without a null check, so setListener must run before the buttons
     * are tapped.
     */
    private OnPageSwipeListener listener;
    private Context context;

    public OrderListAdapter(Context context, List<MemberBuyOrdersEntity.BuyOrdersBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, final MemberBuyOrdersEntity.BuyOrdersBean order, final int position) {
        SimpleDraweeView sdv_avatar = holder.getView(R.id.sdv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_status = holder.getView(R.id.tv_status);
        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
        TextView tv_bookNum = holder.getView(R.id.tv_bookNum);
        TextView tv_payAmount = holder.getView(R.id.tv_payAmount);
        TextView tv_expressPrice = holder.getView(R.id.tv_expressPrice);
        Button btn_gray = holder.getView(R.id.btn_gray);
        Button btn_red = holder.getView(R.id.btn_red);
        ImageLoader.setImageUrlDp(order.getAvator(),sdv_avatar,28,28);
        tv_name.setText(order.getName());
        // The colour and both buttons are reset on every bind, because a reused card may still
        // have the grey colour or a hidden button from an earlier status.
        tv_status.setTextColor(Color.parseColor("#ff1e1e"));
        btn_gray.setVisibility(View.VISIBLE);
        btn_red.setVisibility(View.VISIBLE);
        // Each status code picks the label and button texts; codes 2, 6, 7 and 13 hide the grey
        // button, and only 7 and 13 turn the label grey. Any other code sets no text and keeps
        // what the view already shows.
        switch (order.getStatus()){
            case 1:
                tv_status.setText("待付款");
                btn_gray.setText("取消订单");
                btn_red.setText("去付款");
                break;
            case 2:
                tv_status.setText("待发货");
                btn_gray.setVisibility(View.GONE);
                btn_red.setText("提醒发货");
                break;
            case 3:
                tv_status.setText("待收货");
                btn_gray.setText("订单跟踪");
                btn_red.setText("确认收货");
                break;
            case 4:
                tv_status.setText("待评价");
                btn_gray.setText("一键转卖");
                btn_red.setText("去评价");
                break;
            case 5:
                tv_status.setText("已评价");
                btn_red.setText("一键转卖");
                btn_gray.setText("订单跟踪");
                break;
            case 6:
                tv_status.setText("已互评");
                btn_gray.setVisibility(View.GONE);
                btn_red.setText("订单跟踪");
                break;
            case 7:
                tv_status.setText("已取消");
                tv_status.setTextColor(Color.parseColor("#969696"));
                btn_gray.setVisibility(View.GONE);
                btn_red.setText("订单跟踪");
                break;
            case 13:
                tv_status.setText("已退款");
                tv_status.setTextColor(Color.parseColor("#969696"));
                btn_gray.setVisibility(View.GONE);
                btn_red.setText("订单跟踪");
                break;
            default:
                break;
        }


        List<MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean> commodityList = order.getSaleOrderItems();

        // The count is the number of order items, so three items give "共3本书".
        tv_bookNum.setText(new StringBuffer().append("共").append(commodityList.size()).append("本书"));
        tv_payAmount.setText(new StringBuffer().append("¥").append(order.getPayAmount()));
        tv_expressPrice.setText(new StringBuffer().append("¥").append(order.getExpressPrice()));
        // A new layout manager and child adapter are made on every bind, so the nested list shows
        // this order's items.
        rv_commodity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        OrderCommodityAdapter orderCommodityAdapter = new OrderCommodityAdapter(context, order.getSaleOrderItems(), R.layout.item_rv_confirm_commodity);
        rv_commodity.setAdapter(orderCommodityAdapter);


        // The inner position parameter shadows the card's position and is not used; any book opens
        // the same order detail, keyed by saleOrderId.
        orderCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("saleOrderId",order.getSaleOrderId());
                context.startActivity(intent);
            }
        });
        btn_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwipeStart(position);
            }
        });
        btn_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwipeEnd(position);

            }
        });
    }

    public void setListener(OnPageSwipeListener listener) {
        this.listener = listener;
    }
}
