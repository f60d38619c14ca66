/*
 * Fills the five view fields of an AuthorBooksActivity from its inflated view tree and clears them
 * again on unbind. The constructor looks up each field's view by resource id and casts it to the
 * field's type.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class AuthorBooksActivity_ViewBinding<T extends AuthorBooksActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthorBooksActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.authorIvBack = Utils.findRequiredViewAsType(source, R.id.author_iv_back, "field 'authorIvBack'", ImageView.class);
    target.authorEt = Utils.findRequiredViewAsType(source, R.id.author_et, "field 'authorEt'", EditText.class);
    target.authorTvCancel = Utils.findRequiredViewAsType(source, R.id.author_tv_cancel, "field 'authorTvCancel'", TextView.class);
    target.authorRefresh = Utils.findRequiredViewAsType(source, R.id.author_refresh, "field 'authorRefresh'", SwipeRefreshLayout.class);
    target.authorRv = Utils.findRequiredViewAsType(source, R.id.author_rv, "field 'authorRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields and then the stored target are nulled, so neither this binding nor the activity
    // keeps the views.
    target.authorIvBack = null;
    target.authorEt = null;
    target.authorTvCancel = null;
    target.authorRefresh = null;
    target.authorRv = null;

    this.target = null;
  }
}
