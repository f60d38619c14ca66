/*
 * Connects the eleven view fields of a ForumTopicAreaActivity, including the header texts, the
 * icon, the button, the tab layout and the pager, to views found by id under a source view.
 * unbind() sets the same fields back to null. Butter Knife's required-view helper throws when an
 * id is missing or the view has another class, so a layout without any one of these ids fails at
 * bind time, not later. The binding is single-use: after unbind() the target is null and a second
 * call throws.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ForumTopicAreaActivity_ViewBinding<T extends ForumTopicAreaActivity> implements Unbinder {
  /**
   * The bound activity. A null value here means unbind() has already cleared every field.
   */
  protected T target;

  @UiThread
  public ForumTopicAreaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup order does not matter because each field is assigned independently from its own
    // id.
    target.areaIvBack = Utils.findRequiredViewAsType(source, R.id.area_iv_back, "field 'areaIvBack'", ImageView.class);
    target.areaIvShare = Utils.findRequiredViewAsType(source, R.id.area_iv_share, "field 'areaIvShare'", ImageView.class);
    target.areaTvTitle = Utils.findRequiredViewAsType(source, R.id.area_tv_title, "field 'areaTvTitle'", TextView.class);
    target.areaTvForumNo = Utils.findRequiredViewAsType(source, R.id.area_tv_forumNo, "field 'areaTvForumNo'", TextView.class);
    target.areaSdvIcon = Utils.findRequiredViewAsType(source, R.id.area_sdv_icon, "field 'areaSdvIcon'", SimpleDraweeView.class);
    target.areaTvSubject = Utils.findRequiredViewAsType(source, R.id.area_tv_subject, "field 'areaTvSubject'", TextView.class);
    target.areaTvContent = Utils.findRequiredViewAsType(source, R.id.area_tv_content, "field 'areaTvContent'", TextView.class);
    target.areaTvHoursAgo = Utils.findRequiredViewAsType(source, R.id.area_tv_hoursAgo, "field 'areaTvHoursAgo'", TextView.class);
    target.areaBtn = Utils.findRequiredViewAsType(source, R.id.area_btn, "field 'areaBtn'", Button.class);
    target.areaTl = Utils.findRequiredViewAsType(source, R.id.area_tl, "field 'areaTl'", TabLayout.class);
    target.areaVp = Utils.findRequiredViewAsType(source, R.id.area_vp, "field 'areaVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind(), which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.areaIvBack = null;
    target.areaIvShare = null;
    target.areaTvTitle = null;
    target.areaTvForumNo = null;
    target.areaSdvIcon = null;
    target.areaTvSubject = null;
    target.areaTvContent = null;
    target.areaTvHoursAgo = null;
    target.areaBtn = null;
    target.areaTl = null;
    target.areaVp = null;

    // Releasing the target last keeps the activity reachable until every field has been cleared.
    this.target = null;
  }
}
