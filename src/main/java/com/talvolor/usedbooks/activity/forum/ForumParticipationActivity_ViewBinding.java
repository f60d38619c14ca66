/*
 * Connects the four view fields of a ForumParticipationActivity to views looked up by id in a
 * layout, and sets them to null on unbind(). Each lookup throws if the id is missing or the view
 * has a different type.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ForumParticipationActivity_ViewBinding<T extends ForumParticipationActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value marks a binding that is already
   * released.
   */
  protected T target;

  @UiThread
  public ForumParticipationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.forumIvBack = Utils.findRequiredViewAsType(source, R.id.forum_iv_back, "field 'forumIvBack'", ImageView.class);
    target.forumRv = Utils.findRequiredViewAsType(source, R.id.forum_rv, "field 'forumRv'", RecyclerView.class);
    target.forumRefresh = Utils.findRequiredViewAsType(source, R.id.forum_refresh, "field 'forumRefresh'", SwipeRefreshLayout.class);
    target.forumRlNull = Utils.findRequiredViewAsType(source, R.id.forum_rl_null, "field 'forumRlNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forumIvBack = null;
    target.forumRv = null;
    target.forumRefresh = null;
    target.forumRlNull = null;

    this.target = null;
  }
}
