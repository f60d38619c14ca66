/*
 * Links EditAddressActivity's seven bound view fields to views found by id in a source view.
 * unbind sets those fields back to null so the activity drops its references to the views.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editIvBack = Utils.findRequiredViewAsType(source, R.id.edit_iv_back, "field 'editIvBack'", ImageView.class);
    target.editTvSave = Utils.findRequiredViewAsType(source, R.id.edit_tv_save, "field 'editTvSave'", TextView.class);
    target.editEtLinkMan = Utils.findRequiredViewAsType(source, R.id.edit_et_linkMan, "field 'editEtLinkMan'", EditText.class);
    target.editEtMobile = Utils.findRequiredViewAsType(source, R.id.edit_et_mobile, "field 'editEtMobile'", EditText.class);
    target.editTvAddress = Utils.findRequiredViewAsType(source, R.id.edit_tv_address, "field 'editTvAddress'", TextView.class);
    target.editLlLocation = Utils.findRequiredViewAsType(source, R.id.edit_ll_location, "field 'editLlLocation'", LinearLayout.class);
    target.editEtAddress = Utils.findRequiredViewAsType(source, R.id.edit_et_address, "field 'editEtAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editIvBack = null;
    target.editTvSave = null;
    target.editEtLinkMan = null;
    target.editEtMobile = null;
    target.editTvAddress = null;
    target.editLlLocation = null;
    target.editEtAddress = null;

    // Clearing target is what marks this binding as already unbound.
    this.target = null;
  }
}
