/*
 * Binds the nine view fields of an AuthorListActivity to views found by id in a given root view,
 * and clears them again later. The constructor looks up each view with Butter Knife's
 * Utils.findRequiredViewAsType. That call throws if the id is absent or the view has another
 * class, then the result is written straight into the activity's field. unbind nulls the same
 * fields and drops the stored target, so a later call can be detected.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class AuthorListActivity_ViewBinding<T extends AuthorListActivity> implements Unbinder {
  @UiThread
  public AuthorListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field, so the exception raised for a missing or mistyped view
    // says which binding failed.
    target.authorDrawer = Utils.findRequiredViewAsType(source, R.id.author_drawer, "field 'authorDrawer'", DrawerLayout.class);
    target.authorIvBack = Utils.findRequiredViewAsType(source, R.id.author_iv_back, "field 'authorIvBack'", ImageView.class);
    target.authorEt = Utils.findRequiredViewAsType(source, R.id.author_et, "field 'authorEt'", EditText.class);
    target.authorTvFiltrate = Utils.findRequiredViewAsType(source, R.id.author_tv_filtrate, "field 'authorTvFiltrate'", TextView.class);
    target.authorRefresh = Utils.findRequiredViewAsType(source, R.id.author_refresh, "field 'authorRefresh'", SwipeRefreshLayout.class);
    target.authorRv = Utils.findRequiredViewAsType(source, R.id.author_rv, "field 'authorRv'", RecyclerView.class);
    target.authorRvFiltrate = Utils.findRequiredViewAsType(source, R.id.author_rv_filtrate, "field 'authorRvFiltrate'", RecyclerView.class);
    target.authorBtnReset = Utils.findRequiredViewAsType(source, R.id.author_btn_reset, "field 'authorBtnReset'", Button.class);
    target.authorBtnFiltrate = Utils.findRequiredViewAsType(source, R.id.author_btn_filtrate, "field 'authorBtnFiltrate'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorDrawer = null;
    target.authorIvBack = null;
    target.authorEt = null;
    target.authorTvFiltrate = null;
    target.authorRefresh = null;
    target.authorRv = null;
    target.authorRvFiltrate = null;
    target.authorBtnReset = null;
    target.authorBtnFiltrate = null;

    this.target = null;
  }

  /**
   * Set in the constructor and null after unbind, which is exactly what the guard in unbind tests.
   */
  protected T target;
}
