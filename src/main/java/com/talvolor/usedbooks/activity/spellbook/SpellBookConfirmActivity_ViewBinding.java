/*
 * Connects SpellBookConfirmActivity's view fields to the views in its layout. The constructor
 * finds each id under the given root, checks its class and assigns it to the target's field.
 * unbind later nulls every one of those fields and then drops the target. Both steps work on the
 * same held target, so unbind succeeds only once after construction.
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
 * Generic in T so any subclass of SpellBookConfirmActivity can reuse this binding. Because it
 * writes the activity's fields directly, those fields must not be private.
 */
public class SpellBookConfirmActivity_ViewBinding<T extends SpellBookConfirmActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already gone.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes construction fail
   * rather than leave a field null. The quoted text only names the field in that failure's
   * message.
   */
  @UiThread
  public SpellBookConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.confirmIvBack = Utils.findRequiredViewAsType(source, R.id.confirm_iv_back, "field 'confirmIvBack'", ImageView.class);
    target.confirmTvLinkMan = Utils.findRequiredViewAsType(source, R.id.confirm_tv_linkMan, "field 'confirmTvLinkMan'", TextView.class);
    target.confirmTvMobile = Utils.findRequiredViewAsType(source, R.id.confirm_tv_mobile, "field 'confirmTvMobile'", TextView.class);
    target.confirmTvAddress = Utils.findRequiredViewAsType(source, R.id.confirm_tv_address, "field 'confirmTvAddress'", TextView.class);
    target.confirmLlAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_address, "field 'confirmLlAddress'", LinearLayout.class);
    target.confirmLlManageAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_manageAddress, "field 'confirmLlManageAddress'", LinearLayout.class);
    // The icon is Fresco's SimpleDraweeView, so the layout must use that class at
    // confirm_sdv_icon.
    target.confirmSdvIcon = Utils.findRequiredViewAsType(source, R.id.confirm_sdv_icon, "field 'confirmSdvIcon'", SimpleDraweeView.class);
    target.confirmTvTitle = Utils.findRequiredViewAsType(source, R.id.confirm_tv_title, "field 'confirmTvTitle'", TextView.class);
    target.confirmTvAuthor = Utils.findRequiredViewAsType(source, R.id.confirm_tv_author, "field 'confirmTvAuthor'", TextView.class);
    target.confirmTvPublisher = Utils.findRequiredViewAsType(source, R.id.confirm_tv_publisher, "field 'confirmTvPublisher'", TextView.class);
    // The price view must be the app's DiscountTextView in the layout, not a plain TextView.
    target.confirmTvPrice = Utils.findRequiredViewAsType(source, R.id.confirm_tv_price, "field 'confirmTvPrice'", DiscountTextView.class);
    target.confirmTvSalePrice = Utils.findRequiredViewAsType(source, R.id.confirm_tv_salePrice, "field 'confirmTvSalePrice'", TextView.class);
    target.confirmTvPlanReadDays = Utils.findRequiredViewAsType(source, R.id.confirm_tv_planReadDays, "field 'confirmTvPlanReadDays'", TextView.class);
    target.confirmTvPayAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_payAmount, "field 'confirmTvPayAmount'", TextView.class);
    target.confirmTvPostAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_postAmount, "field 'confirmTvPostAmount'", TextView.class);
    target.confirmLlCoupon = Utils.findRequiredViewAsType(source, R.id.confirm_ll_coupon, "field 'confirmLlCoupon'", LinearLayout.class);
    target.confirmTvFaceValue = Utils.findRequiredViewAsType(source, R.id.confirm_tv_faceValue, "field 'confirmTvFaceValue'", TextView.class);
    target.confirmTvTotal = Utils.findRequiredViewAsType(source, R.id.confirm_tv_total, "field 'confirmTvTotal'", TextView.class);
    // The pay button must be a Button (or subclass) for this lookup to pass.
    target.confirmBtnPay = Utils.findRequiredViewAsType(source, R.id.confirm_btn_pay, "field 'confirmBtnPay'", Button.class);
  }

  /**
   * Overriding subclasses must call super (CallSuper), otherwise these view fields stay populated.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.confirmTvPlanReadDays = null;
    target.confirmTvPayAmount = null;
    target.confirmTvPostAmount = null;
    target.confirmLlCoupon = null;
    target.confirmTvFaceValue = null;
    target.confirmTvTotal = null;
    target.confirmBtnPay = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
