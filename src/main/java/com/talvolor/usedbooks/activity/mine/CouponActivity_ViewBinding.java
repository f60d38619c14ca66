/*
 * Assigns CouponActivity's five view fields from views found by id under a source view: the list,
 * the back icon, the no-coupon row, its checkbox and the empty-state layout. Each lookup demands
 * that the view exist with the field's type, and names the field in the failure text when it does
 * not. unbind clears those fields and then the stored target, so a second call returns immediately
 * without touching the activity.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
    target.couponIvBack = Utils.findRequiredViewAsType(source, R.id.coupon_iv_back, "field 'couponIvBack'", ImageView.class);
    target.couponLlNonuse = Utils.findRequiredViewAsType(source, R.id.coupon_ll_nonuse, "field 'couponLlNonuse'", LinearLayout.class);
    target.couponCbNonuse = Utils.findRequiredViewAsType(source, R.id.coupon_cb_nonuse, "field 'couponCbNonuse'", CheckBox.class);
    target.couponRlNull = Utils.findRequiredViewAsType(source, R.id.coupon_rl_null, "field 'couponRlNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.couponRv = null;
    target.couponIvBack = null;
    target.couponLlNonuse = null;
    target.couponCbNonuse = null;
    target.couponRlNull = null;
    this.target = null;
  }
}
