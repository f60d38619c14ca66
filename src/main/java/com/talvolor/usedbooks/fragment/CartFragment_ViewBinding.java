/*
 * Binds CartFragment's view fields to the inflated cart layout: the constructor looks up each
 * required view by id and assigns it with the expected type, and unbind sets the same fields back
 * to null.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.MyScrollview;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has another type. A layout change therefore surfaces at bind time,
    // not as a later null.
    target.cartTvTitle = Utils.findRequiredViewAsType(source, R.id.cart_tv_title, "field 'cartTvTitle'", TextView.class);
    target.cartRvMerchant = Utils.findRequiredViewAsType(source, R.id.cart_rv_merchant, "field 'cartRvMerchant'", RecyclerView.class);
    target.cartRvInvalid = Utils.findRequiredViewAsType(source, R.id.cart_rv_invalid, "field 'cartRvInvalid'", RecyclerView.class);
    target.cartCbAllSelect = Utils.findRequiredViewAsType(source, R.id.cart_cb_allSelect, "field 'cartCbAllSelect'", CheckBox.class);
    target.cartTvTotal = Utils.findRequiredViewAsType(source, R.id.cart_tv_total, "field 'cartTvTotal'", TextView.class);
    target.cartTvSettlement = Utils.findRequiredViewAsType(source, R.id.cart_tv_settlement, "field 'cartTvSettlement'", TextView.class);
    target.cartTvLine = Utils.findRequiredViewAsType(source, R.id.cart_tv_line, "field 'cartTvLine'", TextView.class);
    target.cartLlBottom = Utils.findRequiredViewAsType(source, R.id.cart_ll_bottom, "field 'cartLlBottom'", LinearLayout.class);
    target.cartRlNull = Utils.findRequiredViewAsType(source, R.id.cart_rl_null, "field 'cartRlNull'", RelativeLayout.class);
    target.cartSv = Utils.findRequiredViewAsType(source, R.id.cart_sv, "field 'cartSv'", MyScrollview.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call is rejected here and does nothing
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cartTvTitle = null;
    target.cartRvMerchant = null;
    target.cartRvInvalid = null;
    target.cartCbAllSelect = null;
    target.cartTvTotal = null;
    target.cartTvSettlement = null;
    target.cartTvLine = null;
    target.cartLlBottom = null;
    target.cartRlNull = null;
    target.cartSv = null;

    // Dropping the reference lets the fragment be collected and marks these bindings as released.
    this.target = null;
  }
}
