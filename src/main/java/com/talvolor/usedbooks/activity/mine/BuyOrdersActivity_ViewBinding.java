/*
 * Fills BuyOrdersActivity's back icon, tab strip and pager fields from views found by id under a
 * source view, and each lookup fails if the view is missing or of another type. unbind sets those
 * fields and its own target to null, and returns at once if already unbound.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BuyOrdersActivity_ViewBinding<T extends BuyOrdersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyOrdersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.buyIvBack = Utils.findRequiredViewAsType(source, R.id.buy_iv_back, "field 'buyIvBack'", ImageView.class);
    target.buyTl = Utils.findRequiredViewAsType(source, R.id.buy_tl, "field 'buyTl'", TabLayout.class);
    target.buyVp = Utils.findRequiredViewAsType(source, R.id.buy_vp, "field 'buyVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.buyIvBack = null;
    target.buyTl = null;
    target.buyVp = null;
    this.target = null;
  }
}
