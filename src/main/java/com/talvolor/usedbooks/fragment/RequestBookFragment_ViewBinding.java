/*
 * Attaches RequestBookFragment's back icon, publish text, tab layout and pager fields to views
 * looked up by id, and clears them on unbind. Each lookup throws if the id is absent or its view
 * has another type. unbind nulls all four fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class RequestBookFragment_ViewBinding<T extends RequestBookFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RequestBookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.requestIvBack = Utils.findRequiredViewAsType(source, R.id.request_iv_back, "field 'requestIvBack'", ImageView.class);
    target.requestTvIssue = Utils.findRequiredViewAsType(source, R.id.request_tv_issue, "field 'requestTvIssue'", TextView.class);
    target.requestTl = Utils.findRequiredViewAsType(source, R.id.request_tl, "field 'requestTl'", TabLayout.class);
    target.requestVp = Utils.findRequiredViewAsType(source, R.id.request_vp, "field 'requestVp'", ViewPager.class);
  }


  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.requestIvBack = null;
    target.requestTvIssue = null;
    target.requestTl = null;
    target.requestVp = null;

    this.target = null;
  }
}
