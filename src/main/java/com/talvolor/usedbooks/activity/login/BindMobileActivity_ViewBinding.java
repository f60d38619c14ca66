/*
 * Binds BindMobileActivity's six view fields to the views with matching ids in the given root,
 * checking each view's type. unbind nulls them again and throws if it is called a second time.
 */
package com.talvolor.usedbooks.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindMobileActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // A missing id or a mismatched view type fails here, with the quoted field name in the
    // message.
    target.bindIvBack = Utils.findRequiredViewAsType(source, R.id.bind_iv_back, "field 'bindIvBack'", ImageView.class);
    target.bindEtMobile = Utils.findRequiredViewAsType(source, R.id.bind_et_mobile, "field 'bindEtMobile'", EditText.class);
    target.bindEtCode = Utils.findRequiredViewAsType(source, R.id.bind_et_code, "field 'bindEtCode'", EditText.class);
    target.bindTvSend = Utils.findRequiredViewAsType(source, R.id.bind_tv_send, "field 'bindTvSend'", TextView.class);
    target.bindEtInviteCode = Utils.findRequiredViewAsType(source, R.id.bind_et_inviteCode, "field 'bindEtInviteCode'", EditText.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindIvBack = null;
    target.bindEtMobile = null;
    target.bindEtCode = null;
    target.bindTvSend = null;
    target.bindEtInviteCode = null;
    target.bindBtn = null;

    this.target = null;
  }
}
