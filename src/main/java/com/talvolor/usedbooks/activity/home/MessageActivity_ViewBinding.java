/*
 * Looks up MessageActivity's back button, title, read-all label and list in its layout and stores
 * them on the activity. Each lookup fails fast when the id is missing or the class differs. unbind
 * nulls those four fields and the target, after which a repeated unbind throws.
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

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shopIvBack = Utils.findRequiredViewAsType(source, R.id.shop_iv_back, "field 'shopIvBack'", ImageView.class);
    target.shopTvTitle = Utils.findRequiredViewAsType(source, R.id.shop_tv_title, "field 'shopTvTitle'", TextView.class);
    target.shopTvReadAll = Utils.findRequiredViewAsType(source, R.id.shop_tv_read_all, "field 'shopTvReadAll'", TextView.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopIvBack = null;
    target.shopTvTitle = null;
    target.shopTvReadAll = null;
    target.shopRv = null;

    // With the target gone, the check above rejects any later unbind.
    this.target = null;
  }
}
