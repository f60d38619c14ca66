/*
 * Looks up ShareActivity's back button, invite-code block, count and code labels, and share button
 * in its layout and stores them on the activity. A missing id or a view of another class makes
 * binding fail at once, naming the quoted field. unbind sets all five fields and the target to
 * null, so the null check rejects a second call.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shareIvBack = Utils.findRequiredViewAsType(source, R.id.share_iv_back, "field 'shareIvBack'", ImageView.class);
    target.shareLlInviteCode = Utils.findRequiredViewAsType(source, R.id.share_ll_invite_code, "field 'shareLlInviteCode'", LinearLayout.class);
    target.shareTvShareNum = Utils.findRequiredViewAsType(source, R.id.share_tv_share_num, "field 'shareTvShareNum'", TextView.class);
    target.shareTvInviteCode = Utils.findRequiredViewAsType(source, R.id.share_tv_invite_code, "field 'shareTvInviteCode'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareIvBack = null;
    target.shareLlInviteCode = null;
    target.shareTvShareNum = null;
    target.shareTvInviteCode = null;
    target.shareBtn = null;

    this.target = null;
  }
}
