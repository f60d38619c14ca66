/*
 * Looks up each view of the store detail screen by id in the given root view and assigns it to the
 * matching field of the activity. On unbind it sets those fields back to null and forgets the
 * activity.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.jude.rollviewpager.RollPagerView;

public class BookStoreDetailActivity_ViewBinding<T extends BookStoreDetailActivity> implements Unbinder {
  /**
   * The activity whose fields were filled; it becomes null after unbind, which is the signal used
   * to reject a second call.
   */
  protected T target;

  @UiThread
  public BookStoreDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // class, naming the field in the message, so a layout change that drops one of these views
    // fails at bind time.
    target.detailIvBack = Utils.findRequiredViewAsType(source, R.id.detail_iv_back, "field 'detailIvBack'", ImageView.class);
    target.detailTvTitle = Utils.findRequiredViewAsType(source, R.id.detail_tv_title, "field 'detailTvTitle'", TextView.class);
    target.detailRpv = Utils.findRequiredViewAsType(source, R.id.detail_rpv, "field 'detailRpv'", RollPagerView.class);
    target.detailTvName = Utils.findRequiredViewAsType(source, R.id.detail_tv_name, "field 'detailTvName'", TextView.class);
    target.detailTvOpeningHours = Utils.findRequiredViewAsType(source, R.id.detail_tv_openingHours, "field 'detailTvOpeningHours'", TextView.class);
    target.detailLlAddress = Utils.findRequiredViewAsType(source, R.id.detail_ll_address, "field 'detailLlAddress'", LinearLayout.class);
    target.detailTvAddress = Utils.findRequiredViewAsType(source, R.id.detail_tv_address, "field 'detailTvAddress'", TextView.class);
    target.detailLlPhone = Utils.findRequiredViewAsType(source, R.id.detail_ll_phone, "field 'detailLlPhone'", LinearLayout.class);
    target.detailTvPhone = Utils.findRequiredViewAsType(source, R.id.detail_tv_phone, "field 'detailTvPhone'", TextView.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
    // Eleven views are bound here, matching the eleven fields nulled in unbind.
    target.detailIvUpdate = Utils.findRequiredViewAsType(source, R.id.detail_iv_update, "field 'detailIvUpdate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailIvBack = null;
    target.detailTvTitle = null;
    target.detailRpv = null;
    target.detailTvName = null;
    target.detailTvOpeningHours = null;
    target.detailLlAddress = null;
    target.detailTvAddress = null;
    target.detailLlPhone = null;
    target.detailTvPhone = null;
    target.detailRv = null;
    target.detailIvUpdate = null;

    this.target = null;
  }
}
