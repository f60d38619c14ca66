/*
 * Binds the withdraw screen's six views (back icon, balance text, amount field, "all" text, radio
 * group and button) from the layout into the activity, and nulls them on unbind.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong widget class throws. The quoted field
    // name identifies which binding failed.
    target.withdrawIvBack = Utils.findRequiredViewAsType(source, R.id.withdraw_iv_back, "field 'withdrawIvBack'", ImageView.class);
    target.withdrawTvBalance = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_balance, "field 'withdrawTvBalance'", TextView.class);
    target.withdrawEtAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_et_amount, "field 'withdrawEtAmount'", EditText.class);
    target.withdrawTvAll = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_all, "field 'withdrawTvAll'", TextView.class);
    // The CustomRadioGroup is resolved by its own class, so the layout must use that widget type
    // for withdraw_rg.
    target.withdrawRg = Utils.findRequiredViewAsType(source, R.id.withdraw_rg, "field 'withdrawRg'", CustomRadioGroup.class);
    target.withdrawBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the target reference is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withdrawIvBack = null;
    target.withdrawTvBalance = null;
    target.withdrawEtAmount = null;
    target.withdrawTvAll = null;
    target.withdrawRg = null;
    target.withdrawBtn = null;

    // Clearing target after nulling the fields is what makes the guard above detect a repeated
    // unbind.
    this.target = null;
  }
}
