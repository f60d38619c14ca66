/*
 * Binds MessageTypeActivity's back ImageView and RecyclerView from the source view at
 * construction, and nulls both fields again on unbind.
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

public class MessageTypeActivity_ViewBinding<T extends MessageTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws here when the id is absent or the view has another type, using the quoted
    // field text in its message.
    target.messageIvBack = Utils.findRequiredViewAsType(source, R.id.message_iv_back, "field 'messageIvBack'", ImageView.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageIvBack = null;
    target.messageRv = null;

    this.target = null;
  }
}
