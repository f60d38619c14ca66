/*
 * Wires the seller page activity to its layout. The constructor looks up fifteen views by id in
 * the given root, casts each one to its expected type and stores it in the matching field of the
 * target activity. unbind later clears each of those fields and drops the target. The two calls
 * form a pair: binding must happen before the activity touches these fields, and unbind may run
 * only once.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets any subclass of SellerPageActivity be bound with the same lookups.
 */
public class SellerPageActivity_ViewBinding<T extends SellerPageActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public SellerPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that quotes the field description if the id is absent
    // from source or the view has another type. A layout change that drops or retypes one of these
    // views therefore breaks here, not later with a null field.
    target.sellerRv = Utils.findRequiredViewAsType(source, R.id.seller_rv, "field 'sellerRv'", RecyclerView.class);
    target.sellerAppBarLayout = Utils.findRequiredViewAsType(source, R.id.seller_app_bar_layout, "field 'sellerAppBarLayout'", AppBarLayout.class);
    target.sellerToolbar = Utils.findRequiredViewAsType(source, R.id.seller_toolbar, "field 'sellerToolbar'", Toolbar.class);
    target.sellerIvBack = Utils.findRequiredViewAsType(source, R.id.seller_iv_back, "field 'sellerIvBack'", ImageView.class);
    target.sellerSdvAvator = Utils.findRequiredViewAsType(source, R.id.seller_sdv_avator, "field 'sellerSdvAvator'", SimpleDraweeView.class);
    target.sellerTvName = Utils.findRequiredViewAsType(source, R.id.seller_tv_name, "field 'sellerTvName'", TextView.class);
    target.sellerTvDescription = Utils.findRequiredViewAsType(source, R.id.seller_tv_description, "field 'sellerTvDescription'", TextView.class);
    target.sellerBtnScan = Utils.findRequiredViewAsType(source, R.id.seller_btn_scan, "field 'sellerBtnScan'", Button.class);
    target.sellerTvBookScore = Utils.findRequiredViewAsType(source, R.id.seller_tv_bookScore, "field 'sellerTvBookScore'", TextView.class);
    target.sellerTvExpressScore = Utils.findRequiredViewAsType(source, R.id.seller_tv_expressScore, "field 'sellerTvExpressScore'", TextView.class);
    target.sellerTvOnSaleSize = Utils.findRequiredViewAsType(source, R.id.seller_tv_onSaleSize, "field 'sellerTvOnSaleSize'", TextView.class);
    target.sellerTvTotalValue = Utils.findRequiredViewAsType(source, R.id.seller_tv_totalValue, "field 'sellerTvTotalValue'", TextView.class);
    target.sellerTvTitle = Utils.findRequiredViewAsType(source, R.id.seller_tv_title, "field 'sellerTvTitle'", TextView.class);
    target.sellerIvEdit = Utils.findRequiredViewAsType(source, R.id.seller_iv_edit, "field 'sellerIvEdit'", ImageView.class);
    target.sellerTvFreeshippingConditions = Utils.findRequiredViewAsType(source, R.id.seller_tv_freeshippingConditions, "field 'sellerTvFreeshippingConditions'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity stop holding the views once the binding ends. The list
    // must stay in step with the constructor's lookups, or a field keeps its view after unbind.
    target.sellerRv = null;
    target.sellerAppBarLayout = null;
    target.sellerToolbar = null;
    target.sellerIvBack = null;
    target.sellerSdvAvator = null;
    target.sellerTvName = null;
    target.sellerTvDescription = null;
    target.sellerBtnScan = null;
    target.sellerTvBookScore = null;
    target.sellerTvExpressScore = null;
    target.sellerTvOnSaleSize = null;
    target.sellerTvTotalValue = null;
    target.sellerTvTitle = null;
    target.sellerIvEdit = null;
    target.sellerTvFreeshippingConditions = null;

    // Clearing the target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
