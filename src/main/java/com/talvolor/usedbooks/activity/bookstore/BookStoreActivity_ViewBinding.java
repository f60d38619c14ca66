/*
 * Looks up the back and switch buttons of the nearby stores screen by id, stores them in the
 * activity's fields, and nulls those fields again on unbind.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BookStoreActivity_ViewBinding<T extends BookStoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookStoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.storeIvBack = Utils.findRequiredViewAsType(source, R.id.store_iv_back, "field 'storeIvBack'", ImageView.class);
    target.storeIvSwitch = Utils.findRequiredViewAsType(source, R.id.store_iv_switch, "field 'storeIvSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeIvBack = null;
    target.storeIvSwitch = null;

    this.target = null;
  }
}
