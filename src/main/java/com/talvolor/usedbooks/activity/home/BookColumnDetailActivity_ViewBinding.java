/*
 * Wires the six views that BookColumnDetailActivity uses in initView and showDetail from the
 * source view by id: the back button, banner, title, subtitle, book count and list. Each lookup
 * throws if the id is absent or the view has another class, so a layout mismatch fails at bind
 * time instead of at first use. unbind nulls all six fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookColumnDetailActivity_ViewBinding<T extends BookColumnDetailActivity> implements Unbinder {
  @UiThread
  public BookColumnDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detailIvBack = Utils.findRequiredViewAsType(source, R.id.detail_iv_back, "field 'detailIvBack'", ImageView.class);
    // The banner is a Fresco SimpleDraweeView, the view type that showDetail hands to
    // ImageLoader.setImageUrlDp.
    target.detailSdvIcon = Utils.findRequiredViewAsType(source, R.id.detail_sdv_icon, "field 'detailSdvIcon'", SimpleDraweeView.class);
    target.detailTvTitle = Utils.findRequiredViewAsType(source, R.id.detail_tv_title, "field 'detailTvTitle'", TextView.class);
    target.detailTvSubTitle = Utils.findRequiredViewAsType(source, R.id.detail_tv_subTitle, "field 'detailTvSubTitle'", TextView.class);
    target.detailTvBookNum = Utils.findRequiredViewAsType(source, R.id.detail_tv_bookNum, "field 'detailTvBookNum'", TextView.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailIvBack = null;
    target.detailSdvIcon = null;
    target.detailTvTitle = null;
    target.detailTvSubTitle = null;
    target.detailTvBookNum = null;
    target.detailRv = null;

    // Clearing the target last lets the guard above reject any later call.
    this.target = null;
  }

  protected T target;
}
