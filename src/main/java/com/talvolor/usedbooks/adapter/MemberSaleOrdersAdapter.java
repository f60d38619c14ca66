/*
 * Binds one sale order on the seller side with buyer avatar and name, a status label, a nested
 * list of the order's items, the paid amount and one of four button groups. All four groups are
 * hidden first and the status switch reveals at most one, so a recycled row never shows two. Each
 * button either starts an order screen with the order id under the "saleOrderId" extra or hands
 * off to a listener. Face-to-face confirmation sends the order id to the listener from
 * setOrderListener, and the store discount button sends the row position to the listener from
 * setStoreDiscountListener, so both must be set before those buttons can be tapped.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.LogisticsInformationActivity;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.listener.OnClickPositionListener;
import com.talvolor.usedbooks.listener.OnTitleChangeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 会员中心-在售订单列表
 */
public class MemberSaleOrdersAdapter extends BaseRecyclerAdapter<MemberSaleOrdersEntity.SaleOrdersBean> {
    /**
     * Receives the order id through onTitleChanged when face-to-face confirmation is tapped.
     */
    private OnTitleChangeListener orderListener;
    /**
     * Receives the row position when the store discount button is tapped.
     */
    private OnClickPositionListener storeDiscountListener;
    /**
     * Used for the nested item list and as the starting context of every screen opened from this
     * row.
     */
    private Context mContext;

    public MemberSaleOrdersAdapter(Context context, List<MemberSaleOrdersEntity.SaleOrdersBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, final MemberSaleOrdersEntity.SaleOrdersBean bean, final int position) {
        SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);//用户头像
        TextView tvName = (TextView) holder.getView(R.id.tv_name);//用户名
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);//订单状态
        RecyclerView rvCommodity = (RecyclerView) holder.getView(R.id.rv_commodity);//商品列表
        TextView tvPayAmount = (TextView) holder.getView(R.id.tv_payAmount);//买家实付
        //四种按钮情况
        LinearLayout llOne = (LinearLayout) holder.getView(R.id.ll_one);
        LinearLayout llTwo = (LinearLayout) holder.getView(R.id.ll_two);
        LinearLayout llThree = (LinearLayout) holder.getView(R.id.ll_three);
        LinearLayout llFour = (LinearLayout) holder.getView(R.id.ll_four);
        Button btnEvaluate = (Button) holder.getView(R.id.btn_evaluate);//看评价
        Button btnShipments = (Button) holder.getView(R.id.btn_shipments);//立即发货
        Button btnFace = (Button) holder.getView(R.id.btn_face);//面交确认
        Button btnLogisticsOne = (Button) holder.getView(R.id.btn_logistics_one);//看物流
        Button btnLogisticsTwo = (Button) holder.getView(R.id.btn_logistics_two);//看物流
        Button btnSetStoreDiscount = (Button) holder.getView(R.id.btn_setStoreDiscount);//设置店铺折扣
        //加载用户头像
        ImageLoader.setImageUrlDp(bean.getAvator(), sdvAvatar, 28, 28);
        tvName.setText(bean.getName());//用户名
        //状态显示
        tvStatus.setTextColor(Color.parseColor("#ff1e1e"));
        // Hiding every group before the switch is what lets each case reveal just its own group.
        llOne.setVisibility(View.GONE);
        llTwo.setVisibility(View.GONE);
        llThree.setVisibility(View.GONE);
        llFour.setVisibility(View.GONE);
        // Status 1 shows llFour, 2 shows llOne, 5 shows llTwo, and 3, 4, 6, 7 and 13 show llThree.
        // Any other value shows no button group and clears the status text.
        switch (bean.getStatus()) {
            case 1:
                tvStatus.setText("待付款");
                llFour.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvStatus.setText("待发货");
                llOne.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvStatus.setText("待收货");
                llThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvStatus.setText("待评价");
                llThree.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvStatus.setText("已评价");
                llTwo.setVisibility(View.VISIBLE);
                // The button label is set only for status 5; the click handler below compares
                // against this label.
                btnEvaluate.setText("看评价");
                break;
            case 6:
                tvStatus.setText("已互评");
                llThree.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvStatus.setText("已取消");
                tvStatus.setTextColor(Color.parseColor("#969696"));
                llThree.setVisibility(View.VISIBLE);
                break;
            case 13:
                tvStatus.setText("已退款");
                tvStatus.setTextColor(Color.parseColor("#969696"));
                llThree.setVisibility(View.VISIBLE);
                break;
            default:
                tvStatus.setText("");
                break;
        }
        //买家实付
        tvPayAmount.setText(new StringBuffer().append("¥").append(bean.getPayAmount()));

        //商品列表
        rvCommodity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        MemberSaleOrderItemAdapter adapter = new MemberSaleOrderItemAdapter(mContext, bean.getSaleOrderItems(), R.layout.item_rv_tosell_commodity);
        rvCommodity.setAdapter(adapter);
        // Any item tap opens the detail page of the whole order; the item position passed in is
        // not used.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);//订单详情页
                intent.putExtra("saleOrderId", bean.getSaleOrderId());
                mContext.startActivity(intent);
            }
        });

        btnShipments.setOnClickListener(new View.OnClickListener() {//立即发货点击事件
            @Override
            public void onClick(View v) {
                // Shipping goes through the logistics entry page for this order rather than a
                // listener.
                Intent intent = new Intent(mContext, LogisticsInformationActivity.class);//物流信息填写页面
                intent.putExtra("saleOrderId", bean.getSaleOrderId());
                mContext.startActivity(intent);
            }
        });
        btnFace.setOnClickListener(new View.OnClickListener() {//面交确认点击事件
            @Override
            public void onClick(View v) {
                orderListener.onTitleChanged(bean.getSaleOrderId());
            }
        });
        // The label is read once at bind time, after the status switch may have set it, and the
        // click opens EvaluateActivity only while it equals "看评价".
        final String text = btnEvaluate.getText().toString();
        btnEvaluate.setOnClickListener(new View.OnClickListener() {//看评价点击事件
            @Override
            public void onClick(View v) {
                if (text.equals("看评价")) {
                    Intent intent = new Intent(mContext, EvaluateActivity.class);//评价页面
                    intent.putExtra("saleOrderId", bean.getSaleOrderId());
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            }
        });
        // The two tracking buttons sit in different groups but open the same tracking page with
        // the same extra.
        btnLogisticsOne.setOnClickListener(new View.OnClickListener() {//看物流点击事件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderTrackingActivity.class);
                intent.putExtra("saleOrderId", bean.getSaleOrderId());
                mContext.startActivity(intent);
            }
        });
        btnLogisticsTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderTrackingActivity.class);
                intent.putExtra("saleOrderId", bean.getSaleOrderId());
                mContext.startActivity(intent);
            }
        });

        btnSetStoreDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                storeDiscountListener.onClickAt(position);
            }
        });
    }

    /**
     * Has to be called before a face-to-face confirmation can be tapped.
     */
    public void setOrderListener(OnTitleChangeListener orderListener) {
        this.orderListener = orderListener;
    }

    /**
     * Has to be called before the store discount button can be tapped.
     */
    public void setStoreDiscountListener(OnClickPositionListener listener) {
        this.storeDiscountListener = listener;
    }
}
