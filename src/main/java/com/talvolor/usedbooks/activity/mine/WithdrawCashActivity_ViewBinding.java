package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

/**
 * Assigns the six annotated fields of target from views found under source by id. Each id must
 * resolve to a view of the listed type. Binding runs on the UI thread before any click handler in
 * WithdrawCashActivity can use these fields.
 */
public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.withdrawIvBack = a_2.a(source, R.id.withdraw_iv_back, "field 'withdrawIvBack'", ImageView.class);
    target.withdrawTvBalance = a_2.a(source, R.id.withdraw_tv_balance, "field 'withdrawTvBalance'", TextView.class);
    target.withdrawEtAmount = a_2.a(source, R.id.withdraw_et_amount, "field 'withdrawEtAmount'", EditText.class);
    target.withdrawTvAll = a_2.a(source, R.id.withdraw_tv_all, "field 'withdrawTvAll'", TextView.class);
    target.withdrawRg = a_2.a(source, R.id.withdraw_rg, "field 'withdrawRg'", CustomRadioGroup.class);
    target.withdrawBtn = a_2.a(source, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
  }
}
