/*
 * Looks up the eleven views of HomePagerFragment by id in the given view, casts each to its field
 * type and stores it in the target, then sets them all back to null in unbind.
 * findRequiredViewAsType throws when an id is missing, so a layout without any of these views
 * fails right away in the constructor.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;

public class HomePagerFragment_ViewBinding<T extends HomePagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.homeSdvAvatar = Utils.findRequiredViewAsType(source, R.id.home_sdv_avatar, "field 'homeSdvAvatar'", SimpleDraweeView.class);
    target.homeLlSearch = Utils.findRequiredViewAsType(source, R.id.home_ll_search, "field 'homeLlSearch'", LinearLayout.class);
    target.homeIvScan = Utils.findRequiredViewAsType(source, R.id.home_iv_scan, "field 'homeIvScan'", ImageView.class);
    target.homeRlMessage = Utils.findRequiredViewAsType(source, R.id.home_rl_message, "field 'homeRlMessage'", RelativeLayout.class);
    target.homeIvDot = Utils.findRequiredViewAsType(source, R.id.home_iv_dot, "field 'homeIvDot'", ImageView.class);
    target.homeRpvBanner = Utils.findRequiredViewAsType(source, R.id.home_rpv_banner, "field 'homeRpvBanner'", RollPagerView.class);
    target.homeRvCategory = Utils.findRequiredViewAsType(source, R.id.home_rv_category, "field 'homeRvCategory'", RecyclerView.class);
    target.homeTvMaxim = Utils.findRequiredViewAsType(source, R.id.home_tv_maxim, "field 'homeTvMaxim'", TextView.class);
    target.homeRvPage = Utils.findRequiredViewAsType(source, R.id.home_rv_page, "field 'homeRvPage'", RecyclerView.class);
    target.homeRvUnion = Utils.findRequiredViewAsType(source, R.id.home_rv_union, "field 'homeRvUnion'", RecyclerView.class);
    target.homeRvSeller = Utils.findRequiredViewAsType(source, R.id.home_rv_seller, "field 'homeRvSeller'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to the views, so they are not held after
    // unbinding.
    target.homeSdvAvatar = null;
    target.homeLlSearch = null;
    target.homeIvScan = null;
    target.homeRlMessage = null;
    target.homeIvDot = null;
    target.homeRpvBanner = null;
    target.homeRvCategory = null;
    target.homeTvMaxim = null;
    target.homeRvPage = null;
    target.homeRvUnion = null;
    target.homeRvSeller = null;

    // Clearing target is what makes the check above throw on a repeated call.
    this.target = null;
  }
}
