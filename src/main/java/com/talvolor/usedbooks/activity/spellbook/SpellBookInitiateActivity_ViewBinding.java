/*
 * Connects the views of SpellBookInitiateActivity's layout to its fields and later clears them.
 * The constructor looks up ten views by id inside the given root view and stores each one, cast to
 * its expected type, in a field of the target. unbind then sets the same ten fields to null and
 * drops the target, so it can succeed only once per binding.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomSeekBar;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T lets the binding serve SpellBookInitiateActivity or a subclass of it. target is held until
 * unbind and is null afterwards, and unbind uses that null as its already-cleared flag.
 */
public class SpellBookInitiateActivity_ViewBinding<T extends SpellBookInitiateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookInitiateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type. The
    // quoted string names the field in that error message.
    target.initiateIvBack = Utils.findRequiredViewAsType(source, R.id.initiate_iv_back, "field 'initiateIvBack'", ImageView.class);
    target.initiateEtPrice = Utils.findRequiredViewAsType(source, R.id.initiate_et_price, "field 'initiateEtPrice'", EditText.class);
    target.initiateSbPrice = Utils.findRequiredViewAsType(source, R.id.initiate_sb_price, "field 'initiateSbPrice'", CustomSeekBar.class);
    target.initiateLlReadDays = Utils.findRequiredViewAsType(source, R.id.initiate_ll_readDays, "field 'initiateLlReadDays'", LinearLayout.class);
    target.initiateTvReadWeeks = Utils.findRequiredViewAsType(source, R.id.initiate_tv_readWeeks, "field 'initiateTvReadWeeks'", TextView.class);
    target.initiateSdvAvatar = Utils.findRequiredViewAsType(source, R.id.initiate_sdv_avatar, "field 'initiateSdvAvatar'", SimpleDraweeView.class);
    target.initiateTvHeadPay = Utils.findRequiredViewAsType(source, R.id.initiate_tv_headPay, "field 'initiateTvHeadPay'", TextView.class);
    target.initiateTvMemberPay = Utils.findRequiredViewAsType(source, R.id.initiate_tv_memberPay, "field 'initiateTvMemberPay'", TextView.class);
    target.initiateTvPrice = Utils.findRequiredViewAsType(source, R.id.initiate_tv_price, "field 'initiateTvPrice'", TextView.class);
    target.initiateBtnAffirm = Utils.findRequiredViewAsType(source, R.id.initiate_btn_affirm, "field 'initiateBtnAffirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.initiateIvBack = null;
    target.initiateEtPrice = null;
    target.initiateSbPrice = null;
    target.initiateLlReadDays = null;
    target.initiateTvReadWeeks = null;
    target.initiateSdvAvatar = null;
    target.initiateTvHeadPay = null;
    target.initiateTvMemberPay = null;
    target.initiateTvPrice = null;
    target.initiateBtnAffirm = null;

    // Dropping the reference lets the activity be collected even while this binding object is
    // still reachable.
    this.target = null;
  }
}
