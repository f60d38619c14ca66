/*
 * Binds one purchase order per row, showing the seller avatar and name, a status label, and two
 * action buttons whose text and visibility depend on the status code. It also shows a book count,
 * the paid amount and a nested list of the order's books through BuyOrdersCommodityAdapter.
 * Tapping any book opens OrderDetailActivity for the whole order. The two buttons pass the row
 * position to an OnOrdersClickListener, which carries out the action.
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

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.listener.OnOrdersClickListener;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BuyOrdersMerchantAdapter extends BaseRecyclerViewAdapter<MemberBuyOrdersEntity.BuyOrdersBean> {
    /**
     * Needed to build the nested list and to start the detail activity from the click handlers.
     */
    private Context context;
    /**
     * Read only when a button is clicked, so setOnOrdersClickListener has to be called before rows
     * can be tapped.
     */
    private OnOrdersClickListener listener;
    public BuyOrdersMerchantAdapter(Context context, List<MemberBuyOrdersEntity.BuyOrdersBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, final MemberBuyOrdersEntity.BuyOrdersBean bean, final int position) {
        SimpleDraweeView sdvAvatar = holder.getView(R.id.sdv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvStatus = holder.getView(R.id.tv_status);
        RecyclerView rvCommodity = holder.getView(R.id.rv_commodity);
        TextView tvBookNum = holder.getView(R.id.tv_bookNum);
        TextView tvPayAmount = holder.getView(R.id.tv_payAmount);
        final Button btnGray = holder.getView(R.id.btn_gray);
        Button btnRed = holder.getView(R.id.btn_red);

        String avator = bean.getAvator();
        if(RegexUtils.isURL(avator)){
            FrescoUtils.loadImage(avator,sdvAvatar);
        }else{
            FrescoUtils.loadImage("https://api.usedbooks.example/ershuapi/"+avator,sdvAvatar);
        }
        tvName.setText(bean.getName());
        // The status color is reset on every bind because only the cancelled and refunded cases
        // change it. Without the reset, a recycled row would keep that color.
        tvStatus.setTextColor(Color.parseColor("#ff1e1e"));
        // 先全部进行显示
        btnGray.setVisibility(View.VISIBLE);
        btnRed.setVisibility(View.VISIBLE);
        // 设置 控件上的文字信息
        int status = bean.getStatus();
        switch (status) {
            case 1:
                // 1代表待付款
                tvStatus.setText("待付款");
                btnGray.setText("取消订单");
                btnRed.setText("去付款");
                break;
            case 2:
                // 2代表待发货
                tvStatus.setText("待发货");
                btnGray.setVisibility(View.GONE);
                btnRed.setText("提醒发货");
                break;
            case 3:
                // 3代表待收货
                tvStatus.setText("待收货");
                btnGray.setText("订单跟踪");
                btnRed.setText("确认收货");
                break;
            case 4:
                // 4代表待评价
                tvStatus.setText("待评价");
                btnGray.setVisibility(View.GONE);
                btnRed.setText("去评价");
                break;
            case 5:
                // 5代表交易完成
                tvStatus.setText("交易完成");
                btnGray.setVisibility(View.GONE);
                btnRed.setText("订单跟踪");
                break;
            case 6:
                // 6代表已互评
                tvStatus.setText("已互评");
                btnGray.setVisibility(View.GONE);
                btnRed.setText("已互评");
                break;
            case 7:
                // 7代表已取消
                tvStatus.setText("已取消");
                tvStatus.setTextColor(Color.parseColor("#969696"));
                btnGray.setText("已取消");
                btnRed.setVisibility(View.GONE);
                break;
            case 13:
                // 13代表已退款
                tvStatus.setText("已退款");
                tvStatus.setTextColor(Color.parseColor("#969696"));
                btnGray.setText("已退款");
                btnRed.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // 订单中的书籍列表
        List<MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean> saleOrderItems = bean.getSaleOrderItems();
        // Counts entries in the item list, so three items show "共3本书".
        tvBookNum.setText(new StringBuffer().append("共")
                .append(saleOrderItems.size())
                .append("本书"));
        // There is no space after the currency sign here, unlike the book rows, so 45.5 shows as
        // "¥45.5".
        tvPayAmount.setText(new StringBuffer().append("¥").append(bean.getPayAmount()));
        rvCommodity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A fresh nested adapter is created on each bind, so a recycled row lists only this
        // order's books.
        BuyOrdersCommodityAdapter adapter = new BuyOrdersCommodityAdapter(context, bean.getSaleOrderItems(), R.layout.item_rv_confirm_commodity);
        rvCommodity.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("saleOrderId", bean.getSaleOrderId());
                context.startActivity(intent);
            }
        });

        btnGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the outer order position captured at bind time, not the position of a
                // book.
                listener.onOrdersGrayClick(position);
            }
        });
        btnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrdersRedClick(position);
            }
        });
    }

    public void setOnOrdersClickListener(OnOrdersClickListener listener) {
        this.listener = listener;
    }
}
