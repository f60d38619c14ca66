/*
 * Connects PayActivity's eight @BindView fields to views found by id inside a source view, and
 * nulls them again in unbind. ButterKnife.bind in initView is what creates this binding.
 */
package com.talvolor.usedbooks.activity.cart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has the wrong type, so every view here must exist in act_pay.
    target.payIvBack = Utils.findRequiredViewAsType(source, R.id.pay_iv_back, "field 'payIvBack'", ImageView.class);
    target.payTvSaleOrderNo = Utils.findRequiredViewAsType(source, R.id.pay_tv_saleOrderNo, "field 'payTvSaleOrderNo'", TextView.class);
    target.payTvAmount = Utils.findRequiredViewAsType(source, R.id.pay_tv_amount, "field 'payTvAmount'", TextView.class);
    target.payTvCheckinTime = Utils.findRequiredViewAsType(source, R.id.pay_tv_checkinTime, "field 'payTvCheckinTime'", TextView.class);
    target.payTvBalance = Utils.findRequiredViewAsType(source, R.id.pay_tv_balance, "field 'payTvBalance'", TextView.class);
    target.payRbBalance = Utils.findRequiredViewAsType(source, R.id.pay_rb_balance, "field 'payRbBalance'", RadioButton.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    target.payRg = Utils.findRequiredViewAsType(source, R.id.pay_rg, "field 'payRg'", CustomRadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payIvBack = null;
    target.payTvSaleOrderNo = null;
    target.payTvAmount = null;
    target.payTvCheckinTime = null;
    target.payTvBalance = null;
    target.payRbBalance = null;
    target.payBtn = null;
    target.payRg = null;

    this.target = null;
  }
}
