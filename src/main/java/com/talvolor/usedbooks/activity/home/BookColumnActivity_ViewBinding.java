/*
 * Assigns BookColumnActivity's back ImageView and column RecyclerView from the source view by id,
 * throwing at bind time if either is missing or mistyped. unbind clears both fields and the
 * target, and throws IllegalStateException if it is called again.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BookColumnActivity_ViewBinding<T extends BookColumnActivity> implements Unbinder {
  @UiThread
  public BookColumnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.columnIvBack = Utils.findRequiredViewAsType(source, R.id.column_iv_back, "field 'columnIvBack'", ImageView.class);
    target.columnRv = Utils.findRequiredViewAsType(source, R.id.column_rv, "field 'columnRv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.columnIvBack = null;
    target.columnRv = null;

    this.target = null;
  }

  protected T target;
}
