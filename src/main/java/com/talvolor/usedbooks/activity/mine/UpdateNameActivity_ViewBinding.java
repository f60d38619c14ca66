/*
 * Binds the name screen's back icon, confirm text and name EditText to their layout views, and
 * clears them when unbound.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class UpdateNameActivity_ViewBinding<T extends UpdateNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing id or a mismatched widget class throws, and the quoted field
    // name identifies which binding failed.
    target.updateIvBack = Utils.findRequiredViewAsType(source, R.id.update_iv_back, "field 'updateIvBack'", ImageView.class);
    target.updateTvSure = Utils.findRequiredViewAsType(source, R.id.update_tv_sure, "field 'updateTvSure'", TextView.class);
    target.updateEtName = Utils.findRequiredViewAsType(source, R.id.update_et_name, "field 'updateEtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.updateIvBack = null;
    target.updateTvSure = null;
    target.updateEtName = null;

    this.target = null;
  }
}
