/*
 * Assigns the two views of NewBookOrdersFragment from the inflated layout and clears them again on
 * unbind.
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

public class NewBookOrdersFragment_ViewBinding<T extends NewBookOrdersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewBookOrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.newRv = Utils.findRequiredViewAsType(source, R.id.new_rv, "field 'newRv'", RecyclerView.class);
    target.newRlNull = Utils.findRequiredViewAsType(source, R.id.new_rl_null, "field 'newRlNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newRv = null;
    target.newRlNull = null;

    this.target = null;
  }
}
