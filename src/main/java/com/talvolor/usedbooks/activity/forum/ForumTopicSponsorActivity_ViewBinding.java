/*
 * Connects ForumTopicSponsorActivity's five view fields (back icon, subject and content inputs,
 * photo grid, submit button) to their views by id. The constructor looks up each view in source by
 * resource id with a type check and stores it in the matching field; unbind sets them back to
 * null.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ForumTopicSponsorActivity_ViewBinding<T extends ForumTopicSponsorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForumTopicSponsorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sponsorIvBack = Utils.findRequiredViewAsType(source, R.id.sponsor_iv_back, "field 'sponsorIvBack'", ImageView.class);
    target.sponsorEtSubject = Utils.findRequiredViewAsType(source, R.id.sponsor_et_subject, "field 'sponsorEtSubject'", EditText.class);
    target.sponsorEtContent = Utils.findRequiredViewAsType(source, R.id.sponsor_et_content, "field 'sponsorEtContent'", EditText.class);
    target.sponsorRv = Utils.findRequiredViewAsType(source, R.id.sponsor_rv, "field 'sponsorRv'", RecyclerView.class);
    target.sponsorBtn = Utils.findRequiredViewAsType(source, R.id.sponsor_btn, "field 'sponsorBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so every later unbind call meets the null check above.
    this.target = null;

    target.sponsorIvBack = null;
    target.sponsorEtSubject = null;
    target.sponsorEtContent = null;
    target.sponsorRv = null;
    target.sponsorBtn = null;
  }
}
