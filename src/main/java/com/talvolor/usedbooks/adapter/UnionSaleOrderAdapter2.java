/*
 * Binds one union sale order into a recycler row and decides, from the member's order status,
 * which of three action buttons appear, their labels, and the status text and hint. Book and price
 * fields are filled first, then every button is made visible and the hints hidden, and a switch on
 * getOrderMemberStatus hides or relabels from there; memberType 1, the order status, the previous
 * and next member statuses and two flags refine some cases. Each button passes only the row
 * position to the OnStateChangeListener, one method per button, so the listener must look at the
 * bean again to know which label was tapped.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.UnionUnionSaleOrdersEntity;
import com.talvolor.usedbooks.listener.OnStateChangeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UnionSaleOrderAdapter2 extends BaseRecyclerAdapter<UnionUnionSaleOrdersEntity.UnionSaleOrderListBean> {

    /**
     * Gets every button click; setListener must run before a row can be clicked, because the
     * handlers call it unchecked.
     */
    private OnStateChangeListener listener;

    public UnionSaleOrderAdapter2(Context context, List<UnionUnionSaleOrdersEntity.UnionSaleOrderListBean> list, int itemResourceId) {
        super(context, list, itemResourceId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, final UnionUnionSaleOrdersEntity.UnionSaleOrderListBean bean, final int position) {
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_remainingTime = (TextView) holder.getView(R.id.tv_remainingTime);
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);

        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_author = (TextView) holder.getView(R.id.tv_author);
        TextView tv_publisher = (TextView) holder.getView(R.id.tv_publisher);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);

        TextView tv_salePrice = (TextView) holder.getView(R.id.tv_salePrice);
        ImageView iv_memberType = (ImageView) holder.getView(R.id.iv_memberType);

        TextView tv_payAmount = (TextView) holder.getView(R.id.tv_payAmount);
        TextView tv_tips = (TextView) holder.getView(R.id.tv_tips);
        TextView tv_tips_hint = (TextView) holder.getView(R.id.tv_tips_hint);

        TextView btn_gray_first = (TextView) holder.getView(R.id.btn_gray_first);
        TextView btn_gray = (TextView) holder.getView(R.id.btn_gray);
        TextView btn_red = (TextView) holder.getView(R.id.btn_red);

        // The check-in time is shown as the text the bean returns, with no formatting here.
        tv_time.setText(bean.getCheckinTime());

        ImageLoader.setImageUrlDp(bean.getIconUrl(),sdv_icon,62,90);
        tv_title.setText(bean.getTitle());
        tv_author.setText(bean.getAuthor());
        tv_publisher.setText(bean.getPublisher());
        tv_price.setText(new StringBuffer().append("¥ ").append(bean.getPrice()));

        tv_salePrice.setText(new StringBuffer().append("¥ ").append(bean.getSalePrice()));

        // memberType 1 selects the head icon and unlocks extra buttons in several status cases
        // below; every other value takes the else path, with the team_member icon.
        int memberType = bean.getMemberType();
        if (memberType == 1){
            iv_memberType.setImageResource(R.mipmap.head);
        }else{
            iv_memberType.setImageResource(R.mipmap.team_member);
        }
        tv_payAmount.setText(new StringBuffer().append("¥ ").append(bean.getPayAmount()));
        // tv_remainingTime is hidden on every bind and never shown in this method.
        tv_remainingTime.setVisibility(View.GONE);

        // This reset must come before the switch: each case only hides or relabels what it does
        // not want, so a holder that showed another order would otherwise keep its hidden buttons
        // or shown hints. Button texts are not reset, so every case that leaves a button visible
        // sets its text.
        tv_tips.setVisibility(View.GONE);
        tv_tips_hint.setVisibility(View.GONE);

        btn_gray_first.setVisibility(View.VISIBLE);
        btn_gray.setVisibility(View.VISIBLE);
        btn_red.setVisibility(View.VISIBLE);
        // Codes 0 to 7 have their own cases; any other value falls to default, which leaves only
        // the red button and clears the status text.
        switch (bean.getOrderMemberStatus()){
            // Status 0 hides all three buttons and shows only the fixed hint, so the row offers no
            // action.
            case 0:
                btn_red.setVisibility(View.GONE);
                btn_gray.setVisibility(View.GONE);
                btn_gray_first.setVisibility(View.GONE);

                tv_tips.setVisibility(View.VISIBLE);
                tv_tips_hint.setVisibility(View.VISIBLE);
                tv_tips_hint.setText("此订单为无效订单");

                tv_status.setText("无效订单");
                break;
            // Status 1 shows the red and gray buttons; the third button appears only for
            // memberType 1.
            case 1:
                btn_red.setText("立即支付");
                btn_gray.setText("放弃拼书");
                if (memberType == 1){
                    btn_gray_first.setText("修改拼书");
                }else {
                    btn_gray_first.setVisibility(View.GONE);
                }
                tv_status.setText("待支付");
                break;
            case 2:
                // Only orderStatus 1 takes this branch within status 2; any other orderStatus goes
                // to the else below.
                if (bean.getOrderStatus() == 1){
                    if (memberType == 1) {
                        btn_red.setText("邀请好友");
                        btn_gray.setText("订单跟踪");
                    }else {
                        btn_red.setText("订单跟踪");
                        btn_gray.setVisibility(View.GONE);
                    }
                    btn_gray_first.setVisibility(View.GONE);

                    tv_tips.setVisibility(View.VISIBLE);
                    tv_tips_hint.setVisibility(View.VISIBLE);
                    tv_tips_hint.setText("拼团进行中,请耐心等待");

                    tv_status.setText("待成团");
                }else {
                    if (memberType == 1) {
                        // With isCanNotifyDelivery the label sits on the red button; without it
                        // the same label moves to the gray button and a hint appears, so the two
                        // cases reach different listener methods.
                        if (bean.isCanNotifyDelivery()){
                            btn_red.setText("提醒发货");
                            btn_gray.setVisibility(View.GONE);
                        }else {
                            btn_red.setVisibility(View.GONE);
                            btn_gray.setText("提醒发货");

                            tv_tips.setVisibility(View.VISIBLE);
                            tv_tips_hint.setVisibility(View.VISIBLE);
                            tv_tips_hint.setText("成团一天后，可提醒平台发货");
                        }

                        btn_gray_first.setVisibility(View.GONE);
                        tv_status.setText("待发货");
                    }else {
                        // For members other than type 1, a previous member status of 4 or 5 reuses
                        // the notify logic above with its own hint; any other previous status
                        // shows only the red button and a fixed hint.
                        switch (bean.getPrevOrderMemberStatus()){ //判断上一个订单的状态
                            case 4:
                            case 5:
                                if (bean.isCanNotifyDelivery()){
                                    btn_red.setText("提醒发货");
                                    btn_gray.setVisibility(View.GONE);
                                }else {
                                    btn_red.setVisibility(View.GONE);
                                    btn_gray.setText("提醒发货");
                                    tv_tips.setVisibility(View.VISIBLE);
                                    tv_tips_hint.setVisibility(View.VISIBLE);
                                    tv_tips_hint.setText("超过团长阅读期限一天后，可提醒发货");
                                }
                                btn_gray_first.setVisibility(View.GONE);
                                tv_status.setText("待发货");
                                break;
                            default:
                                btn_red.setText("订单跟踪");
                                btn_gray.setVisibility(View.GONE);
                                btn_gray_first.setVisibility(View.GONE);

                                tv_tips.setVisibility(View.VISIBLE);
                                tv_tips_hint.setVisibility(View.VISIBLE);
                                tv_tips_hint.setText("已成团,请耐心等待");

                                tv_status.setText("已成团");
                                break;
                        }
                    }
                }
                break;
            // Status 3 shows red and gray for every member type and hides the third button.
            case 3:
                btn_red.setText("确认收货");
                btn_gray.setText("订单跟踪");
                btn_gray_first.setVisibility(View.GONE);
                tv_status.setText("待收货");
                break;
            case 4:
                if (memberType == 1){
                    // For memberType 1, either isCanDisplayDelivery or a next member status of 2
                    // is enough to show all three buttons; otherwise the third button is hidden.
                    // The red label is the same either way.
                    if (bean.isCanDisplayDelivery() || bean.getNextOrderMemberStatus() == 2){
                        btn_red.setText("去评价");
                        btn_gray.setText("快递发货");
                        btn_gray_first.setText("当面交易");
                    }else {
                        btn_red.setText("去评价");
                        btn_gray.setText("订单跟踪");
                        btn_gray_first.setVisibility(View.GONE);
                    }
                }else {
                    btn_red.setText("去评价");
                    btn_gray.setText("订单跟踪");
                    btn_gray_first.setVisibility(View.GONE);
                }
                tv_status.setText("待评价");
                break;
            case 5:
                // Status 5 uses the same condition as status 4, but when it holds the two delivery
                // labels sit on red and gray instead of gray and the third button, so the same
                // label reaches a different listener method in statuses 4 and 5. The status text
                // differs by memberType.
                if (memberType == 1){
                    if (bean.isCanDisplayDelivery() || bean.getNextOrderMemberStatus() == 2){
                        btn_red.setText("快递发货");
                        btn_gray.setText("当面交易");
                        btn_gray_first.setVisibility(View.GONE);
                    }else {
                        btn_red.setText("订单跟踪");
                        btn_gray.setVisibility(View.GONE);
                        btn_gray_first.setVisibility(View.GONE);
                    }
                    tv_status.setText("已评价");
                }else {
                    btn_red.setText("订单跟踪");
                    btn_gray.setVisibility(View.GONE);
                    btn_gray_first.setVisibility(View.GONE);
                    tv_status.setText("交易完毕");
                }
                break;
            case 6:
                btn_red.setText("单独购买");
                btn_gray.setText("订单跟踪");
                btn_gray_first.setVisibility(View.GONE);
                tv_status.setText("已取消");
                break;
            // Status 7 shows all three buttons for memberType 1 and two otherwise.
            case 7:
                if (memberType == 1){
                    btn_red.setText("重新拼团");
                    btn_gray.setText("单独购买");
                    btn_gray_first.setText("订单跟踪");
                }else {
                    btn_red.setText("单独购买");
                    btn_gray.setText("订单跟踪");
                    btn_gray_first.setVisibility(View.GONE);
                }
                tv_status.setText("已取消,退款成功");
                break;
            default:
                btn_red.setText("订单跟踪");
                btn_gray.setVisibility(View.GONE);
                btn_gray_first.setVisibility(View.GONE);
                tv_status.setText("");
                break;
        }

        // The three handlers are set on every bind and capture this row's position: the third
        // button calls onStateIdle, gray calls onStateBusy and red calls onStateError, whatever
        // label the switch gave them.
        btn_gray_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStateIdle(position);
            }
        });


        btn_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStateBusy(position);
            }
        });

        btn_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStateError(position);
            }
        });
    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }
}
