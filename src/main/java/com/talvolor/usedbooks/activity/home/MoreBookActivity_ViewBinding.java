/*
 * Assigns MoreBookActivity's back button, title text and list from its layout. Each lookup is
 * checked for presence and view class, so a mismatch fails at bind time rather than on first use.
 * unbind clears the three fields and the target, and calling it twice throws.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class MoreBookActivity_ViewBinding<T extends MoreBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.moreIvBack = Utils.findRequiredViewAsType(source, R.id.more_iv_back, "field 'moreIvBack'", ImageView.class);
    target.moreTvBookName = Utils.findRequiredViewAsType(source, R.id.more_tv_bookName, "field 'moreTvBookName'", TextView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreIvBack = null;
    target.moreTvBookName = null;
    target.moreRv = null;

    this.target = null;
  }
}
