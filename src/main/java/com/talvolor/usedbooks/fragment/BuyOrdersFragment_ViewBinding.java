/*
 * Fills BuyOrdersFragment's two view fields from the given view by id and type, failing if either
 * is absent or of the wrong type. unbind nulls those fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BuyOrdersFragment_ViewBinding<T extends BuyOrdersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyOrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.buyRv = Utils.findRequiredViewAsType(source, R.id.buy_rv, "field 'buyRv'", RecyclerView.class);
    target.buyRlNull = Utils.findRequiredViewAsType(source, R.id.buy_rl_null, "field 'buyRlNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyRv = null;
    target.buyRlNull = null;
  }
}
