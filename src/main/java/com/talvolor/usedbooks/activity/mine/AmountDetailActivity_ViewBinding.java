/*
 * Connects AmountDetailActivity's three view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor looks up the back icon, the list and the
 * empty-state layout, and each lookup requires the view to exist with the field's type.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class AmountDetailActivity_ViewBinding<T extends AmountDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AmountDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.amount_iv_back = Utils.findRequiredViewAsType(source, R.id.amount_iv_back, "field 'amount_iv_back'", ImageView.class);
    target.amountRv = Utils.findRequiredViewAsType(source, R.id.amount_rv, "field 'amountRv'", RecyclerView.class);
    target.amountRlNull = Utils.findRequiredViewAsType(source, R.id.amount_rl_null, "field 'amountRlNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and returns without touching the activity.
    if (target == null) {
      return;
    }
    target.amount_iv_back = null;
    target.amountRv = null;
    target.amountRlNull = null;
    this.target = null;
  }
}
