/*
 * Connects NewBookConfirmActivity's @BindView fields to the inflated layout and clears them again.
 * The constructor looks up each id inside the given source view and assigns the result, cast to
 * its field's type, straight into the target's package-visible fields. unbind sets every one of
 * those fields back to null and drops the target reference, so the bindings can be cleared only
 * once.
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

/**
 * The type parameter lets the same binding serve NewBookConfirmActivity or any subclass of it,
 * since it only touches fields declared on the activity.
 */
public class NewBookConfirmActivity_ViewBinding<T extends NewBookConfirmActivity> implements Unbinder {
  /**
   * Kept so unbind knows which instance to clear; a null value marks the bindings as already
   * released.
   */
  protected T target;

  @UiThread
  public NewBookConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.confirmIvBack = Utils.findRequiredViewAsType(source, R.id.confirm_iv_back, "field 'confirmIvBack'", ImageView.class);
    target.confirmTvLinkMan = Utils.findRequiredViewAsType(source, R.id.confirm_tv_linkMan, "field 'confirmTvLinkMan'", TextView.class);
    target.confirmTvMobile = Utils.findRequiredViewAsType(source, R.id.confirm_tv_mobile, "field 'confirmTvMobile'", TextView.class);
    target.confirmTvAddress = Utils.findRequiredViewAsType(source, R.id.confirm_tv_address, "field 'confirmTvAddress'", TextView.class);
    target.confirmLlAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_address, "field 'confirmLlAddress'", LinearLayout.class);
    target.confirmLlManageAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_manageAddress, "field 'confirmLlManageAddress'", LinearLayout.class);
    target.confirmSdvIcon = Utils.findRequiredViewAsType(source, R.id.confirm_sdv_icon, "field 'confirmSdvIcon'", SimpleDraweeView.class);
    target.confirmTvTitle = Utils.findRequiredViewAsType(source, R.id.confirm_tv_title, "field 'confirmTvTitle'", TextView.class);
    target.confirmTvAuthor = Utils.findRequiredViewAsType(source, R.id.confirm_tv_author, "field 'confirmTvAuthor'", TextView.class);
    target.confirmTvPublisher = Utils.findRequiredViewAsType(source, R.id.confirm_tv_publisher, "field 'confirmTvPublisher'", TextView.class);
    // The price field is looked up as the app's own DiscountTextView, so the layout must declare
    // that class for this id and not a plain TextView.
    target.confirmTvPrice = Utils.findRequiredViewAsType(source, R.id.confirm_tv_price, "field 'confirmTvPrice'", DiscountTextView.class);
    target.confirmTvSalePrice = Utils.findRequiredViewAsType(source, R.id.confirm_tv_salePrice, "field 'confirmTvSalePrice'", TextView.class);
    // The minus and plus images are only bound here; their click listeners are attached by the
    // activity after binding.
    target.confirmIvMinus = Utils.findRequiredViewAsType(source, R.id.confirm_iv_minus, "field 'confirmIvMinus'", ImageView.class);
    target.confirmTvNum = Utils.findRequiredViewAsType(source, R.id.confirm_tv_num, "field 'confirmTvNum'", TextView.class);
    target.confirmIvPlus = Utils.findRequiredViewAsType(source, R.id.confirm_iv_plus, "field 'confirmIvPlus'", ImageView.class);
    target.confirmTvPostAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_postAmount, "field 'confirmTvPostAmount'", TextView.class);
    target.confirmTvPayAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_payAmount, "field 'confirmTvPayAmount'", TextView.class);
    target.confirmLlCoupon = Utils.findRequiredViewAsType(source, R.id.confirm_ll_coupon, "field 'confirmLlCoupon'", LinearLayout.class);
    target.confirmTvFaceValue = Utils.findRequiredViewAsType(source, R.id.confirm_tv_faceValue, "field 'confirmTvFaceValue'", TextView.class);
    target.confirmTvTotal = Utils.findRequiredViewAsType(source, R.id.confirm_tv_total, "field 'confirmTvTotal'", TextView.class);
    target.confirmBtnPay = Utils.findRequiredViewAsType(source, R.id.confirm_btn_pay, "field 'confirmBtnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to the view tree, so the views can be
    // freed once the activity is destroyed.
    target.confirmIvBack = null;
    target.confirmTvLinkMan = null;
    target.confirmTvMobile = null;
    target.confirmTvAddress = null;
    target.confirmLlAddress = null;
    target.confirmLlManageAddress = null;
    target.confirmSdvIcon = null;
    target.confirmTvTitle = null;
    target.confirmTvAuthor = null;
    target.confirmTvPublisher = null;
    target.confirmTvPrice = null;
    target.confirmTvSalePrice = null;
    target.confirmIvMinus = null;
    target.confirmTvNum = null;
    target.confirmIvPlus = null;
    target.confirmTvPostAmount = null;
    target.confirmTvPayAmount = null;
    target.confirmLlCoupon = null;
    target.confirmTvFaceValue = null;
    target.confirmTvTotal = null;
    target.confirmBtnPay = null;

    // Clearing the reference last is what arms the guard above against a repeated unbind.
    this.target = null;
  }
}
