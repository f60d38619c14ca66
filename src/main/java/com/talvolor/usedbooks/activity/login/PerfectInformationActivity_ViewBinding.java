/*
 * Fills PerfectInformationActivity's @BindView fields from a root view and clears them again on
 * unbind; this is the class the activity's ButterKnife.bind call relies on. The constructor finds
 * each id under source and casts it to the field's declared type. unbind nulls the same ten fields
 * and then drops the target, so a second unbind call throws.
 */
package com.talvolor.usedbooks.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PerfectInformationActivity_ViewBinding<T extends PerfectInformationActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value means the bindings are
   * already released.
   */
  protected T target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when a view with this id is missing or
    // has a different type.
    target.perfectTvNext = Utils.findRequiredViewAsType(source, R.id.perfect_tv_next, "field 'perfectTvNext'", TextView.class);
    target.perfectTvAge = Utils.findRequiredViewAsType(source, R.id.perfect_tv_age, "field 'perfectTvAge'", TextView.class);
    target.perfectRg = Utils.findRequiredViewAsType(source, R.id.perfect_rg, "field 'perfectRg'", RadioGroup.class);
    target.perfectIvAvatar = Utils.findRequiredViewAsType(source, R.id.perfect_iv_avatar, "field 'perfectIvAvatar'", SimpleDraweeView.class);
    target.perfectTvAvatar = Utils.findRequiredViewAsType(source, R.id.perfect_tv_avatar, "field 'perfectTvAvatar'", TextView.class);
    target.perfectEtName = Utils.findRequiredViewAsType(source, R.id.perfect_et_name, "field 'perfectEtName'", EditText.class);
    target.perfectTvCity = Utils.findRequiredViewAsType(source, R.id.perfect_tv_city, "field 'perfectTvCity'", TextView.class);
    target.perfectLocation = Utils.findRequiredViewAsType(source, R.id.perfect_location, "field 'perfectLocation'", TextView.class);
    target.perfectEtInviteCode = Utils.findRequiredViewAsType(source, R.id.perfect_et_inviteCode, "field 'perfectEtInviteCode'", EditText.class);
    target.perfectBtn = Utils.findRequiredViewAsType(source, R.id.perfect_btn, "field 'perfectBtn'", Button.class);
  }

  /**
   * Subclasses that override this must call super, so these ten fields are released too. The null
   * check turns a repeated unbind into an IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.perfectTvNext = null;
    target.perfectTvAge = null;
    target.perfectRg = null;
    target.perfectIvAvatar = null;
    target.perfectTvAvatar = null;
    target.perfectEtName = null;
    target.perfectTvCity = null;
    target.perfectLocation = null;
    target.perfectEtInviteCode = null;
    target.perfectBtn = null;

    this.target = null;
  }
}
