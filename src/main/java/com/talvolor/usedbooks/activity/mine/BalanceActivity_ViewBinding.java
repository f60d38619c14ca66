/*
 * Assigns BalanceActivity's six view fields from views found by id under a source view, and clears
 * them on unbind. Each lookup requires the view to exist and to match the field's type. The quoted
 * field name is the text Utils uses to describe a lookup that fails, which points a maintainer at
 * the layout id to check.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.balanceIvBack = Utils.findRequiredViewAsType(source, R.id.balance_iv_back, "field 'balanceIvBack'", ImageView.class);
    target.balanceTvHistory = Utils.findRequiredViewAsType(source, R.id.balance_tv_history, "field 'balanceTvHistory'", TextView.class);
    target.balanceTvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.balance_tv_availableBalance, "field 'balanceTvAvailableBalance'", TextView.class);
    target.balanceTvProfitAmount = Utils.findRequiredViewAsType(source, R.id.balance_tv_profitAmount, "field 'balanceTvProfitAmount'", TextView.class);
    target.balanceTvCashAmount = Utils.findRequiredViewAsType(source, R.id.balance_tv_cashAmount, "field 'balanceTvCashAmount'", TextView.class);
    target.balanceBtnCash = Utils.findRequiredViewAsType(source, R.id.balance_btn_cash, "field 'balanceBtnCash'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Returns early when already unbound, so repeated calls change nothing.
    if (target == null) {
      return;
    }
    target.balanceIvBack = null;
    target.balanceTvHistory = null;
    target.balanceTvAvailableBalance = null;
    target.balanceTvProfitAmount = null;
    target.balanceTvCashAmount = null;
    target.balanceBtnCash = null;
    // The target is cleared last, which drops the only activity reference this binding holds.
    this.target = null;
  }
}
