package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

/**
 * Assigns the three annotated fields of target from views found under source by id. It runs on the
 * UI thread.
 */
public class UpdateGenderActivity_ViewBinding<T extends UpdateGenderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateGenderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.updateIvBack = a_2.a(source, R.id.update_iv_back, "field 'updateIvBack'", ImageView.class);
    target.updateTvSure = a_2.a(source, R.id.update_tv_sure, "field 'updateTvSure'", TextView.class);
    target.updateRg = a_2.a(source, R.id.update_rg, "field 'updateRg'", CustomRadioGroup.class);
  }
}
