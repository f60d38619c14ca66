/*
 * Connects SpellBookSucceedActivity's eight view fields to views under a given root. The
 * constructor finds each id under source, checks its type and assigns it, and unbind sets every
 * field back to null. The target reference is the only state; unbind clears it before clearing the
 * fields, so a second unbind throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpellBookSucceedActivity_ViewBinding<T extends SpellBookSucceedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookSucceedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected type, naming the
    // field in the message, so a layout missing any of these views fails at bind time rather than
    // later.
    target.succeedIvBack = Utils.findRequiredViewAsType(source, R.id.succeed_iv_back, "field 'succeedIvBack'", ImageView.class);
    target.succeedSdvAvatar = Utils.findRequiredViewAsType(source, R.id.succeed_sdv_avatar, "field 'succeedSdvAvatar'", SimpleDraweeView.class);
    target.succeedSdvMemberAvatar = Utils.findRequiredViewAsType(source, R.id.succeed_sdv_member_avatar, "field 'succeedSdvMemberAvatar'", SimpleDraweeView.class);
    target.succeedTvTitle = Utils.findRequiredViewAsType(source, R.id.succeed_tv_title, "field 'succeedTvTitle'", TextView.class);
    target.succeedTvReceiptNameMobile = Utils.findRequiredViewAsType(source, R.id.succeed_tv_ReceiptNameMobile, "field 'succeedTvReceiptNameMobile'", TextView.class);
    target.succeedTvReceiptAddress = Utils.findRequiredViewAsType(source, R.id.succeed_tv_receiptAddress, "field 'succeedTvReceiptAddress'", TextView.class);
    target.succeedTvPlanDeliveryTime = Utils.findRequiredViewAsType(source, R.id.succeed_tv_planDeliveryTime, "field 'succeedTvPlanDeliveryTime'", TextView.class);
    target.succeedBtnCheckOrder = Utils.findRequiredViewAsType(source, R.id.succeed_btn_checkOrder, "field 'succeedBtnCheckOrder'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check just above reject every later
    // unbind.
    this.target = null;

    // Releasing the view references lets the activity drop its hold on the views once the bindings
    // are gone.
    target.succeedIvBack = null;
    target.succeedSdvAvatar = null;
    target.succeedSdvMemberAvatar = null;
    target.succeedTvTitle = null;
    target.succeedTvReceiptNameMobile = null;
    target.succeedTvReceiptAddress = null;
    target.succeedTvPlanDeliveryTime = null;
    target.succeedBtnCheckOrder = null;
  }
}
