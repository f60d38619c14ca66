/*
 * Fills EveryoneFragment's WebView and SwipeRefreshLayout fields from the inflated view by id, and
 * unbind clears them again. This is the Unbinder that ButterKnife.bind returns.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class EveryoneFragment_ViewBinding<T extends EveryoneFragment> implements Unbinder
{
  protected T target;

  @UiThread
  public EveryoneFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    // Fails when the id is absent or the view has a different type, and names the field in the
    // message.
    target.everyWv = Utils.findRequiredViewAsType(source, R.id.every_wv, "field 'everyWv'", WebView.class);
    target.everyRefresh = Utils.findRequiredViewAsType(source, R.id.every_refresh, "field 'everyRefresh'", SwipeRefreshLayout.class);
  }

  public void unbind()
  {
    EveryoneFragment fragment = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (fragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    fragment.everyWv = null;
    fragment.everyRefresh = null;
    this.target = null;
  }
}
