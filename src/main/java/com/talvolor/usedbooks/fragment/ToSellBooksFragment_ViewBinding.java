/*
 * Connects the to-sell order list and its empty-state layout in a ToSellBooksFragment to the
 * inflated layout's views, and clears both fields on unbind.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ToSellBooksFragment_ViewBinding<T extends ToSellBooksFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToSellBooksFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups are required, so a missing id or a view of another type fails at bind time.
    target.toSellRv = Utils.findRequiredViewAsType(source, R.id.to_sell_rv, "field 'toSellRv'", RecyclerView.class);
    target.toSellRlNull = Utils.findRequiredViewAsType(source, R.id.to_sell_rl_null, "field 'toSellRlNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toSellRv = null;
    target.toSellRlNull = null;

    this.target = null;
  }
}
