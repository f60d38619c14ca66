/*
 * Binds the views of the order detail layout to fields of a NewBookOrderDetailActivity and clears
 * them again. The constructor looks up 31 ids in the source view and stores each view on the
 * target. unbind nulls the same 31 fields and then drops the target reference. The two lists must
 * stay in step: a field added to one needs a matching line in the other, and each field must be
 * reachable from this class in the same package.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewBookOrderDetailActivity_ViewBinding<T extends NewBookOrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each lookup goes through Butter Knife's required-view helper, which throws with the quoted
   * field name when the id is missing from source or the view is not of the given class. A layout
   * change that drops or retypes a view therefore fails here instead of leaving a null field.
   */
  @UiThread
  public NewBookOrderDetailActivity_ViewBinding(T target, View source) {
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
    target.orderLlBook = Utils.findRequiredViewAsType(source, R.id.order_ll_book, "field 'orderLlBook'", LinearLayout.class);
    target.orderSdvIcon = Utils.findRequiredViewAsType(source, R.id.order_sdv_icon, "field 'orderSdvIcon'", SimpleDraweeView.class);
    target.orderTvTitle = Utils.findRequiredViewAsType(source, R.id.order_tv_title, "field 'orderTvTitle'", TextView.class);
    target.orderTvAuthor = Utils.findRequiredViewAsType(source, R.id.order_tv_author, "field 'orderTvAuthor'", TextView.class);
    target.orderTvPublisher = Utils.findRequiredViewAsType(source, R.id.order_tv_publisher, "field 'orderTvPublisher'", TextView.class);
    // orderTvPrice is bound as the app's DiscountTextView, so the layout must declare that class
    // at order_tv_price, not a plain TextView.
    target.orderTvPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_price, "field 'orderTvPrice'", DiscountTextView.class);
    target.orderTvSalePrice = Utils.findRequiredViewAsType(source, R.id.order_tv_salePrice, "field 'orderTvSalePrice'", TextView.class);
    target.orderTvSaleNum = Utils.findRequiredViewAsType(source, R.id.order_tv_saleNum, "field 'orderTvSaleNum'", TextView.class);
    target.orderTvPayAmount = Utils.findRequiredViewAsType(source, R.id.order_tv_payAmount, "field 'orderTvPayAmount'", TextView.class);
    target.orderTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_totalPrice, "field 'orderTvTotalPrice'", TextView.class);
    target.orderTvDiscount = Utils.findRequiredViewAsType(source, R.id.order_tv_discount, "field 'orderTvDiscount'", TextView.class);
    target.orderTvExpressFee = Utils.findRequiredViewAsType(source, R.id.order_tv_expressFee, "field 'orderTvExpressFee'", TextView.class);
    target.orderTvSaleOrderNo = Utils.findRequiredViewAsType(source, R.id.order_tv_saleOrderNo, "field 'orderTvSaleOrderNo'", TextView.class);
    target.orderTvPayMode = Utils.findRequiredViewAsType(source, R.id.order_tv_payMode, "field 'orderTvPayMode'", TextView.class);
    target.orderTvCreateTime = Utils.findRequiredViewAsType(source, R.id.order_tv_createTime, "field 'orderTvCreateTime'", TextView.class);
    target.orderTvPayTime = Utils.findRequiredViewAsType(source, R.id.order_tv_payTime, "field 'orderTvPayTime'", TextView.class);
    target.orderTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.order_tv_deliveryTime, "field 'orderTvDeliveryTime'", TextView.class);
    target.orderTvReceivedTime = Utils.findRequiredViewAsType(source, R.id.order_tv_receivedTime, "field 'orderTvReceivedTime'", TextView.class);
    target.orderTvTips = Utils.findRequiredViewAsType(source, R.id.order_tv_tips, "field 'orderTvTips'", TextView.class);
    target.orderTvTipsHint = Utils.findRequiredViewAsType(source, R.id.order_tv_tips_hint, "field 'orderTvTipsHint'", TextView.class);
    // The two buttons are bound by type only; this binding attaches no click listeners, so their
    // handlers have to be set by the activity.
    target.orderBtnGray = Utils.findRequiredViewAsType(source, R.id.order_btn_gray, "field 'orderBtnGray'", Button.class);
    target.orderBtnRed = Utils.findRequiredViewAsType(source, R.id.order_btn_red, "field 'orderBtnRed'", Button.class);
  }

  /**
   * Can run only once: a second call finds target null and throws IllegalStateException. The
   * fields are cleared before the target reference, so the activity no longer holds the views
   * after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderIvBack = null;
    target.orderTvService = null;
    target.orderLlLogistics = null;
    target.orderTvStatus = null;
    target.orderTvExpress = null;
    target.orderTvCheckinTime = null;
    target.orderTvLinkMan = null;
    target.orderTvMobile = null;
    target.orderTvAddress = null;
    target.orderLlBook = null;
    target.orderSdvIcon = null;
    target.orderTvTitle = null;
    target.orderTvAuthor = null;
    target.orderTvPublisher = null;
    target.orderTvPrice = null;
    target.orderTvSalePrice = null;
    target.orderTvSaleNum = null;
    target.orderTvPayAmount = null;
    target.orderTvTotalPrice = null;
    target.orderTvDiscount = null;
    target.orderTvExpressFee = null;
    target.orderTvSaleOrderNo = null;
    target.orderTvPayMode = null;
    target.orderTvCreateTime = null;
    target.orderTvPayTime = null;
    target.orderTvDeliveryTime = null;
    target.orderTvReceivedTime = null;
    target.orderTvTips = null;
    target.orderTvTipsHint = null;
    target.orderBtnGray = null;
    target.orderBtnRed = null;

    // Clearing the reference last both releases the activity and arms the already-cleared check
    // above.
    this.target = null;
  }
}
