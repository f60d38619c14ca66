/*
 * Connects ExpressCompanysActivity's back button and list fields to views in its inflated layout
 * and releases them again. The constructor looks up each id and casts it to the field's type,
 * failing if a view is missing. unbind clears both fields and the stored target, and a second call
 * returns at once because target is then null.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ExpressCompanysActivity_ViewBinding<T extends ExpressCompanysActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExpressCompanysActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.expressIvBack = Utils.findRequiredViewAsType(source, R.id.express_iv_back, "field 'expressIvBack'", ImageView.class);
    target.expressRv = Utils.findRequiredViewAsType(source, R.id.express_rv, "field 'expressRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.expressIvBack = null;
    target.expressRv = null;
    this.target = null;
  }
}
