package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    // Each lookup below assigns straight into the activity's package-visible fields, so those
    // fields must not be made private.
    this.target = target;

    // The quoted field name appears in the message when this view cannot be bound.
    target.editIvBack = a_2.a(source, R.id.edit_iv_back, "field 'editIvBack'", ImageView.class);
    target.editTvSave = a_2.a(source, R.id.edit_tv_save, "field 'editTvSave'", TextView.class);
    target.editEtLinkMan = a_2.a(source, R.id.edit_et_linkMan, "field 'editEtLinkMan'", EditText.class);
    target.editEtMobile = a_2.a(source, R.id.edit_et_mobile, "field 'editEtMobile'", EditText.class);
    target.editTvAddress = a_2.a(source, R.id.edit_tv_address, "field 'editTvAddress'", TextView.class);
    target.editLlLocation = a_2.a(source, R.id.edit_ll_location, "field 'editLlLocation'", LinearLayout.class);
    target.editEtAddress = a_2.a(source, R.id.edit_et_address, "field 'editEtAddress'", EditText.class);
  }
}
