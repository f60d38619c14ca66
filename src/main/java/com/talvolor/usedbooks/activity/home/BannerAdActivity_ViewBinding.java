/*
 * Attaches BannerAdActivity's back image, share text and WebView fields to views found by id in
 * the source view, and throws at construction if any is missing or of another class. unbind nulls
 * the three fields and the target, so a repeated unbind throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BannerAdActivity_ViewBinding<T extends BannerAdActivity> implements Unbinder {
  @UiThread
  public BannerAdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.adIvBack = Utils.findRequiredViewAsType(source, R.id.ad_iv_back, "field 'adIvBack'", ImageView.class);
    target.adTvShare = Utils.findRequiredViewAsType(source, R.id.ad_tv_share, "field 'adTvShare'", TextView.class);
    target.adWv = Utils.findRequiredViewAsType(source, R.id.ad_wv, "field 'adWv'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adIvBack = null;
    target.adTvShare = null;
    target.adWv = null;

    this.target = null;
  }

  /**
   * Null after unbind.
   */
  protected T target;
}
