/*
 * Attaches RequestBookCategoryFragment's four view fields to views looked up by id in the inflated
 * layout, and detaches them again. Each lookup goes through ButterKnife's Utils, which throws when
 * a required id is missing or its view has another type. unbind nulls every field and the target,
 * so a second call throws IllegalStateException.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class RequestBookCategoryFragment_ViewBinding<T extends RequestBookCategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RequestBookCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.requestRv = Utils.findRequiredViewAsType(source, R.id.request_rv, "field 'requestRv'", RecyclerView.class);
    target.requestRefresh = Utils.findRequiredViewAsType(source, R.id.request_refresh, "field 'requestRefresh'", SwipeRefreshLayout.class);
    target.requestRlNull = Utils.findRequiredViewAsType(source, R.id.request_rl_null, "field 'requestRlNull'", RelativeLayout.class);
    target.requestIvNull = Utils.findRequiredViewAsType(source, R.id.request_iv_null, "field 'requestIvNull'", ImageView.class);
  }


  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.requestRv = null;
    target.requestRefresh = null;
    target.requestRlNull = null;
    target.requestIvNull = null;

    this.target = null;
  }
}
