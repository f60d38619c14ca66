/*
 * Assigns the three view fields of UpdateAvatorActivity by id from the source view.
 * findRequiredViewAsType throws if any id is missing or the view is not the expected type. unbind
 * drops only the activity reference.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UpdateAvatorActivity_ViewBinding<T extends UpdateAvatorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateAvatorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.updateIvBack = Utils.findRequiredViewAsType(source, R.id.update_iv_back, "field 'updateIvBack'", ImageView.class);
    target.updateTvSure = Utils.findRequiredViewAsType(source, R.id.update_tv_sure, "field 'updateTvSure'", TextView.class);
    target.updateSdvAvator = Utils.findRequiredViewAsType(source, R.id.update_sdv_avator, "field 'updateSdvAvator'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // Leaves the activity's view fields set; only this binding's reference is cleared.
    this.target = null;
  }
}
