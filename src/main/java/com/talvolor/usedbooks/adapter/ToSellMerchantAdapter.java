/*
 * Binds one sale order into a list row for the seller: avatar, name, coloured status label, amount
 * paid, a nested list of the order's commodities and the action panels picked by the numeric
 * status. The row's buttons open screens that receive the order's saleOrderId. The face-to-face
 * button is the exception: it passes that id to the listener set through
 * setOnFaceToFaceClickListener. The context given to the constructor is kept and used to build
 * every intent and the inner list.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.LogisticsInformationActivity;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.listener.OnFaceToFaceClickListener;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ToSellMerchantAdapter extends BaseRecyclerViewAdapter<MemberSaleOrdersEntity.SaleOrdersBean> {
    /**
     * Used to build intents, the inner layout manager and the commodity adapter. The same context
     * also goes to the base class.
     */
    private Context context;
    /**
     * Stays null until setOnFaceToFaceClickListener is called, and only the face-to-face button
     * reads it.
     */
    private OnFaceToFaceClickListener listener;

    public ToSellMerchantAdapter(Context context, List<MemberSaleOrdersEntity.SaleOrdersBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Runs for each bind, on a new or a recycled row view. Every click listener and the inner
     * adapter are replaced here, so no handler from an earlier item stays on the row.
     */
    @Override
    public void bindData(ViewHolder holder, final MemberSaleOrdersEntity.SaleOrdersBean item, int position) {
        SimpleDraweeView sdvAvatar = holder.getView(R.id.sdv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvStatus = holder.getView(R.id.tv_status);
        RecyclerView rvCommodity = holder.getView(R.id.rv_commodity);
        TextView tvPayAmount = holder.getView(R.id.tv_payAmount);
        LinearLayout llOne = holder.getView(R.id.ll_one);
        LinearLayout llTwo = holder.getView(R.id.ll_two);
        LinearLayout llThree = holder.getView(R.id.ll_three);
        Button btnEvaluate = holder.getView(R.id.btn_evaluate);
        Button btnShipments = holder.getView(R.id.btn_shipments);
        Button btnFace = holder.getView(R.id.btn_face);
        Button btnLogisticsOne = holder.getView(R.id.btn_logistics_one);
        Button btnLogisticsTwo = holder.getView(R.id.btn_logistics_two);
        String avator = item.getAvator();
        // A value that already forms a URL is loaded as it is. Any other value is treated as a
        // relative path and appended to the fixed API prefix, so "img/a.jpg" loads from that
        // prefix followed by img/a.jpg.
        if (RegexUtils.isURL(avator)) {
            FrescoUtils.loadImage(avator, sdvAvatar);
        } else {
            FrescoUtils.loadImage("https://usedbooks.example/ershuapi/" + avator, sdvAvatar);
        }
        tvName.setText(item.getName());
        // Red is set on every bind before the switch, so a recycled row that was grey for a
        // cancelled or refunded order turns red again. Only cases 7 and 13 set it back to grey.
        tvStatus.setTextColor(Color.parseColor("#ff1e1e"));
        // Rows are recycled, so every panel is hidden first. Status 6 and any status not listed
        // then show no action panel.
        llOne.setVisibility(View.GONE);
        llTwo.setVisibility(View.GONE);
        llThree.setVisibility(View.GONE);
        // Paid (2) shows panel one and awaiting receipt (3) shows panel three. Received (4) and
        // reviewed (5) both show panel two, differing only in the evaluate button's label.
        switch (item.getStatus()) {
            case 2:
                tvStatus.setText("已支付");
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                llThree.setVisibility(View.GONE);
                break;
            case 3:
                tvStatus.setText("待收货");
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.GONE);
                llThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvStatus.setText("已收货");
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.GONE);
                // With this label the evaluate button does nothing on tap, because its listener
                // only acts on the view-review label.
                btnEvaluate.setText("已收货");
                break;
            case 5:
                tvStatus.setText("已评价");
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.GONE);
                btnEvaluate.setText("看评价");
                break;
            case 6:
                tvStatus.setText("已互评");
                break;
            case 7:
                tvStatus.setText("已取消");
                tvStatus.setTextColor(Color.parseColor("#969696"));
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.GONE);
                llThree.setVisibility(View.GONE);
                break;
            case 13:
                tvStatus.setText("已退款");
                tvStatus.setTextColor(Color.parseColor("#969696"));
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.GONE);
                llThree.setVisibility(View.GONE);
                break;
        }
        // The currency sign is put in front of the raw amount, so an amount of 25.5 shows as
        // ¥25.5.
        tvPayAmount.setText(new StringBuffer().append("¥").append(item.getPayAmount()));
        // A new vertical layout manager and commodity adapter are built on every bind, so the
        // inner list always shows this item's saleOrderItems.
        rvCommodity.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        final ToSellCommodityAdapter adapter = new ToSellCommodityAdapter(
                context,
                item.getSaleOrderItems(),
                R.layout.item_rv_tosell_commodity);
        rvCommodity.setAdapter(adapter);

        //条目点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every commodity row opens the detail of the whole order; the inner row position
                // is not used.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("saleOrderId", item.getSaleOrderId());
                context.startActivity(intent);
            }
        });

        //发货
        btnShipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsInformationActivity.class);
                intent.putExtra("saleOrderId", item.getSaleOrderId());
                context.startActivity(intent);
            }
        });
        //面交
        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnFaceToFaceClickListener must have been called before this tap, because the
                // field is read here with no null check. Since it is read at tap time, a listener
                // set later still reaches rows that are already bound.
                listener.onFaceToFaceClick(item.getSaleOrderId());
            }
        });

        //看评价
        final String evaluateStr = btnEvaluate.getText().toString();
        btnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (evaluateStr.equals("看评价")) {
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    intent.putExtra("saleOrderId", item.getSaleOrderId());
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            }
        });

        //查看物流
        btnLogisticsOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderTrackingActivity.class);
                intent.putExtra("saleOrderId", item.getSaleOrderId());
                context.startActivity(intent);
            }
        });
        btnLogisticsTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderTrackingActivity.class);
                intent.putExtra("saleOrderId", item.getSaleOrderId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives face-to-face taps.
     */
    public void setOnFaceToFaceClickListener(OnFaceToFaceClickListener listener) {
        this.listener = listener;
    }
}
