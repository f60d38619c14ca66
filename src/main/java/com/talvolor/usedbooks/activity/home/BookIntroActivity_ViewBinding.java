/*
 * Connects BookIntroActivity's annotated view fields to views in a root view and clears them
 * again. The constructor looks up each id and stores the view in the target's field. unbind nulls
 * those same fields and drops the target, so a second unbind throws.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookIntroActivity_ViewBinding<T extends BookIntroActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookIntroActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different class, and
    // the error message names the field. A layout lacking any of these fourteen ids therefore
    // fails at bind time.
    target.introIvBack = Utils.findRequiredViewAsType(source, R.id.intro_iv_back, "field 'introIvBack'", ImageView.class);
    target.introTvReport = Utils.findRequiredViewAsType(source, R.id.intro_tv_report, "field 'introTvReport'", TextView.class);
    target.introSdvIcon = Utils.findRequiredViewAsType(source, R.id.intro_sdv_icon, "field 'introSdvIcon'", SimpleDraweeView.class);
    target.introTvName = Utils.findRequiredViewAsType(source, R.id.intro_tv_name, "field 'introTvName'", TextView.class);
    target.introTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTv'", TextView.class);
    target.infoTvAuthor = Utils.findRequiredViewAsType(source, R.id.info_tv_author, "field 'infoTvAuthor'", TextView.class);
    target.infoTvTranslator = Utils.findRequiredViewAsType(source, R.id.info_tv_translator, "field 'infoTvTranslator'", TextView.class);
    target.infoTvPublisher = Utils.findRequiredViewAsType(source, R.id.info_tv_publisher, "field 'infoTvPublisher'", TextView.class);
    target.infoTvIsbnCode = Utils.findRequiredViewAsType(source, R.id.info_tv_isbnCode, "field 'infoTvIsbnCode'", TextView.class);
    target.infoTvEdition = Utils.findRequiredViewAsType(source, R.id.info_tv_edition, "field 'infoTvEdition'", TextView.class);
    target.infoTvBinding = Utils.findRequiredViewAsType(source, R.id.info_tv_binding, "field 'infoTvBinding'", TextView.class);
    target.infoTvPublishDate = Utils.findRequiredViewAsType(source, R.id.info_tv_publishDate, "field 'infoTvPublishDate'", TextView.class);
    target.infoTvPages = Utils.findRequiredViewAsType(source, R.id.info_tv_pages, "field 'infoTvPages'", TextView.class);
    target.infoTvLanguage = Utils.findRequiredViewAsType(source, R.id.info_tv_language, "field 'infoTvLanguage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introIvBack = null;
    target.introTvReport = null;
    target.introSdvIcon = null;
    target.introTvName = null;
    target.introTv = null;
    target.infoTvAuthor = null;
    target.infoTvTranslator = null;
    target.infoTvPublisher = null;
    target.infoTvIsbnCode = null;
    target.infoTvEdition = null;
    target.infoTvBinding = null;
    target.infoTvPublishDate = null;
    target.infoTvPages = null;
    target.infoTvLanguage = null;

    // Dropping the target makes any later unbind throw.
    this.target = null;
  }
}
