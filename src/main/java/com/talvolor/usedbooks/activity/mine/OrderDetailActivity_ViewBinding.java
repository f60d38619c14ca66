/*
 * Connects OrderDetailActivity's view fields to the views of its inflated layout, and later
 * detaches them. The constructor looks up every view by its resource id under a given root and
 * writes it straight into the activity's fields, so those fields cannot be private. unbind nulls
 * the same fields and then its own reference to the activity. The two calls must happen in that
 * order, and unbind only once, because the target reference also records whether the views are
 * bound or cleared.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T lets a subclass of OrderDetailActivity be bound with the same code; the protected target is
 * non-null from construction until unbind runs.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. Each of the 28 lookups throws IllegalStateException when the id
     * is missing from source or the view is not the requested class, and the quoted field text
     * names the field in that message. One layout mismatch therefore stops binding at the first
     * bad field and leaves later fields unset.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.orderIvBack = Utils.findRequiredViewAsType(source, R.id.order_iv_back, "field 'orderIvBack'", ImageView.class);
        target.orderTvService = Utils.findRequiredViewAsType(source, R.id.order_tv_service, "field 'orderTvService'", TextView.class);
        target.orderLlLogistics = Utils.findRequiredViewAsType(source, R.id.order_ll_logistics, "field 'orderLlLogistics'", LinearLayout.class);
        target.orderTvStatus = Utils.findRequiredViewAsType(source, R.id.order_tv_status, "field 'orderTvStatus'", TextView.class);
        target.orderTvExpress = Utils.findRequiredViewAsType(source, R.id.order_tv_express, "field 'orderTvExpress'", TextView.class);
        target.orderTvCheckinTime = Utils.findRequiredViewAsType(source, R.id.order_tv_checkinTime, "field 'orderTvCheckinTime'", TextView.class);
        target.orderTvLinkMan = Utils.findRequiredViewAsType(source, R.id.order_tv_linkMan, "field 'orderTvLinkMan'", TextView.class);
        target.orderTvMobile = Utils.findRequiredViewAsType(source, R.id.order_tv_mobile, "field 'orderTvMobile'", TextView.class);
        target.orderTvAddress = Utils.findRequiredViewAsType(source, R.id.order_tv_address, "field 'orderTvAddress'", TextView.class);
        target.orderLlCode = Utils.findRequiredViewAsType(source, R.id.order_ll_code, "field 'orderLlCode'", LinearLayout.class);
        target.orderTvCode = Utils.findRequiredViewAsType(source, R.id.order_tv_code, "field 'orderTvCode'", TextView.class);
        target.orderLlMember = Utils.findRequiredViewAsType(source, R.id.order_ll_member, "field 'orderLlMember'", LinearLayout.class);
        // Looked up as a Fresco SimpleDraweeView, not an ImageView; if the layout element were a
        // plain ImageView this lookup would throw.
        target.orderSdvAvator = Utils.findRequiredViewAsType(source, R.id.order_sdv_avator, "field 'orderSdvAvator'", SimpleDraweeView.class);
        target.orderTvName = Utils.findRequiredViewAsType(source, R.id.order_tv_name, "field 'orderTvName'", TextView.class);
        target.orderIvChat = Utils.findRequiredViewAsType(source, R.id.order_iv_chat, "field 'orderIvChat'", ImageView.class);
        target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", RecyclerView.class);
        target.orderTvPayAmount = Utils.findRequiredViewAsType(source, R.id.order_tv_payAmount, "field 'orderTvPayAmount'", TextView.class);
        target.orderTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_totalPrice, "field 'orderTvTotalPrice'", TextView.class);
        target.orderTvDiscount = Utils.findRequiredViewAsType(source, R.id.order_tv_discount, "field 'orderTvDiscount'", TextView.class);
        target.orderTvSaleOrderNo = Utils.findRequiredViewAsType(source, R.id.order_tv_saleOrderNo, "field 'orderTvSaleOrderNo'", TextView.class);
        target.orderTvPayMode = Utils.findRequiredViewAsType(source, R.id.order_tv_payMode, "field 'orderTvPayMode'", TextView.class);
        target.orderTvCreateTime = Utils.findRequiredViewAsType(source, R.id.order_tv_createTime, "field 'orderTvCreateTime'", TextView.class);
        target.orderTvPayTime = Utils.findRequiredViewAsType(source, R.id.order_tv_payTime, "field 'orderTvPayTime'", TextView.class);
        target.orderTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.order_tv_deliveryTime, "field 'orderTvDeliveryTime'", TextView.class);
        target.orderTvReceivedTime = Utils.findRequiredViewAsType(source, R.id.order_tv_receivedTime, "field 'orderTvReceivedTime'", TextView.class);
        target.orderBtnRed = Utils.findRequiredViewAsType(source, R.id.order_btn_red, "field 'orderBtnRed'", Button.class);
        target.orderBtnGray = Utils.findRequiredViewAsType(source, R.id.order_btn_gray, "field 'orderBtnGray'", Button.class);
        // Bound last. Adding a view field means adding a lookup here and a matching null
        // assignment in unbind.
        target.orderTvExpressPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_expressPrice, "field 'orderTvExpressPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the null check and the clearing all act on the same
        // reference.
        T target = this.target;
        // A second call finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field drops the activity's hold on the view tree, so the views are neither
        // used nor kept alive after unbinding.
        target.orderIvBack = null;
        target.orderTvService = null;
        target.orderLlLogistics = null;
        target.orderTvStatus = null;
        target.orderTvExpress = null;
        target.orderTvCheckinTime = null;
        target.orderTvLinkMan = null;
        target.orderTvMobile = null;
        target.orderTvAddress = null;
        target.orderLlCode = null;
        target.orderTvCode = null;
        target.orderLlMember = null;
        target.orderSdvAvator = null;
        target.orderTvName = null;
        target.orderIvChat = null;
        target.orderRv = null;
        target.orderTvPayAmount = null;
        target.orderTvTotalPrice = null;
        target.orderTvDiscount = null;
        target.orderTvSaleOrderNo = null;
        target.orderTvPayMode = null;
        target.orderTvCreateTime = null;
        target.orderTvPayTime = null;
        target.orderTvDeliveryTime = null;
        target.orderTvReceivedTime = null;
        target.orderBtnRed = null;
        target.orderBtnGray = null;
        target.orderTvExpressPrice = null;

        // Nulling target last is what makes a later unbind throw.
        this.target = null;
    }
}
