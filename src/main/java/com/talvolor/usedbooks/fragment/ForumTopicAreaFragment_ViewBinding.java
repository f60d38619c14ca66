/*
 * Fills ForumTopicAreaFragment's SwipeRefreshLayout and RecyclerView fields from the inflated view
 * by id, and unbind clears them again. It is the Unbinder that ButterKnife.bind returns for this
 * fragment.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ForumTopicAreaFragment_ViewBinding<T extends ForumTopicAreaFragment> implements Unbinder
{
  protected T target;

  @UiThread
  public ForumTopicAreaFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    // Fails when either id is absent or has the wrong view type, and names the field in the error.
    target.areaRefresh = Utils.findRequiredViewAsType(source, R.id.area_refresh, "field 'areaRefresh'", SwipeRefreshLayout.class);
    target.areaRv = Utils.findRequiredViewAsType(source, R.id.area_rv, "field 'areaRv'", RecyclerView.class);
  }

  public void unbind()
  {
    ForumTopicAreaFragment fragment = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (fragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    fragment.areaRefresh = null;
    fragment.areaRv = null;
    this.target = null;
  }
}
