/*
 * Connects the view fields of a ForumBookDetailActivity to views found in an inflated layout, and
 * later releases them. The constructor looks up each id under the source view and writes the typed
 * view into the matching field of the target. unbind() clears those same fields so the activity no
 * longer holds the views. The constructor must run before unbind(), and unbind() succeeds only
 * once for each binding.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ForumBookDetailActivity_ViewBinding<T extends ForumBookDetailActivity> implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind() resets it to null, and that
   * null is how a second unbind() call is detected.
   */
  protected T target;

  @UiThread
  public ForumBookDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which throws when the id is absent
    // under source or the view is not of the given class. The quoted string names the field in
    // that error message.
    target.detailIvBack = Utils.findRequiredViewAsType(source, R.id.detail_iv_back, "field 'detailIvBack'", ImageView.class);
    target.detailIvShare = Utils.findRequiredViewAsType(source, R.id.detail_iv_share, "field 'detailIvShare'", ImageView.class);
    target.detailSdvIcon = Utils.findRequiredViewAsType(source, R.id.detail_sdv_icon, "field 'detailSdvIcon'", SimpleDraweeView.class);
    target.detailSdvIconBg = Utils.findRequiredViewAsType(source, R.id.detail_sdv_iconBg, "field 'detailSdvIconBg'", SimpleDraweeView.class);
    target.detailTvTitle = Utils.findRequiredViewAsType(source, R.id.detail_tv_title, "field 'detailTvTitle'", TextView.class);
    target.detailTvAuthor = Utils.findRequiredViewAsType(source, R.id.detail_tv_author, "field 'detailTvAuthor'", TextView.class);
    target.detailTvPublisher = Utils.findRequiredViewAsType(source, R.id.detail_tv_publisher, "field 'detailTvPublisher'", TextView.class);
    target.detailTvPages = Utils.findRequiredViewAsType(source, R.id.detail_tv_pages, "field 'detailTvPages'", TextView.class);
    target.detailTvDoubanRate = Utils.findRequiredViewAsType(source, R.id.detail_tv_doubanRate, "field 'detailTvDoubanRate'", TextView.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
    target.detailTl = Utils.findRequiredViewAsType(source, R.id.detail_tl, "field 'detailTl'", TabLayout.class);
    target.detailTvContent = Utils.findRequiredViewAsType(source, R.id.detail_tv_content, "field 'detailTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind() already ran, so a repeated call fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailIvBack = null;
    target.detailIvShare = null;
    target.detailSdvIcon = null;
    target.detailSdvIconBg = null;
    target.detailTvTitle = null;
    target.detailTvAuthor = null;
    target.detailTvPublisher = null;
    target.detailTvPages = null;
    target.detailTvDoubanRate = null;
    target.detailRv = null;
    target.detailTl = null;
    target.detailTvContent = null;

    // Dropping the reference last lets the check above reject any later unbind() call.
    this.target = null;
  }
}
