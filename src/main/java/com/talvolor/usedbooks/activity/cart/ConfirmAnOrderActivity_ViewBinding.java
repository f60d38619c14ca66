/*
 * Connects the confirmation screen's view fields to the views in a layout and later releases them.
 * The constructor looks up each layout id under the given source view and assigns it, cast to the
 * declared type, to the matching field of the target activity. The error text passed with each
 * lookup names that field. unbind sets every one of these fields back to null and drops the stored
 * target, so the two calls are meant to happen once each, in that order.
 */
package com.talvolor.usedbooks.activity.cart;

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

public class ConfirmAnOrderActivity_ViewBinding<T extends ConfirmAnOrderActivity> implements Unbinder {
  @UiThread
  public ConfirmAnOrderActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
    // type there, fails here rather than leaving a null field.
    target.confirmRv = Utils.findRequiredViewAsType(source, R.id.confirm_rv, "field 'confirmRv'", RecyclerView.class);
    target.confirmIvBack = Utils.findRequiredViewAsType(source, R.id.confirm_iv_back, "field 'confirmIvBack'", ImageView.class);
    target.confirmTvTotal = Utils.findRequiredViewAsType(source, R.id.confirm_tv_total, "field 'confirmTvTotal'", TextView.class);
    target.confirmTvLinkMan = Utils.findRequiredViewAsType(source, R.id.confirm_tv_linkMan, "field 'confirmTvLinkMan'", TextView.class);
    target.confirmTvMobile = Utils.findRequiredViewAsType(source, R.id.confirm_tv_mobile, "field 'confirmTvMobile'", TextView.class);
    target.confirmTvAddress = Utils.findRequiredViewAsType(source, R.id.confirm_tv_address, "field 'confirmTvAddress'", TextView.class);
    target.confirmLlAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_address, "field 'confirmLlAddress'", LinearLayout.class);
    target.confirmLlManageAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_manageAddress, "field 'confirmLlManageAddress'", LinearLayout.class);
    target.confirmLlCoupon = Utils.findRequiredViewAsType(source, R.id.confirm_ll_coupon, "field 'confirmLlCoupon'", LinearLayout.class);
    target.confirmTvFaceValue = Utils.findRequiredViewAsType(source, R.id.confirm_tv_faceValue, "field 'confirmTvFaceValue'", TextView.class);
    target.confirmBtnPay = Utils.findRequiredViewAsType(source, R.id.confirm_btn_pay, "field 'confirmBtnPay'", Button.class);
  }

  protected T target;

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmRv = null;
    target.confirmIvBack = null;
    target.confirmTvTotal = null;
    target.confirmTvLinkMan = null;
    target.confirmTvMobile = null;
    target.confirmTvAddress = null;
    target.confirmLlAddress = null;
    target.confirmLlManageAddress = null;
    target.confirmLlCoupon = null;
    target.confirmTvFaceValue = null;
    target.confirmBtnPay = null;

    // Dropping the reference marks these bindings as cleared and frees the activity from this
    // object.
    this.target = null;
  }
}
