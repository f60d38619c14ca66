/*
 * Binds the six login-screen view fields of LoginActivity to its layout and releases them on
 * unbind. unbind may happen only once, because it nulls the target.
 */
package com.talvolor.usedbooks.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loginIvBack = Utils.findRequiredViewAsType(source, R.id.login_iv_back, "field 'loginIvBack'", ImageView.class);
    target.loginTvSend = Utils.findRequiredViewAsType(source, R.id.login_tv_send, "field 'loginTvSend'", TextView.class);
    // The two input fields use layout ids (et_mobile, et_code) that do not follow the login_
    // prefix of the field names. Renaming either side must keep this mapping in step with the
    // layout.
    target.loginEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'loginEtMobile'", EditText.class);
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'loginEtCode'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.loginIvWx = Utils.findRequiredViewAsType(source, R.id.login_iv_wx, "field 'loginIvWx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginIvBack = null;
    target.loginTvSend = null;
    target.loginEtMobile = null;
    target.loginEtCode = null;
    target.loginBtn = null;
    target.loginIvWx = null;

    this.target = null;
  }
}
