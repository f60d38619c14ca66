/*
 * Attaches the nine view fields of SellerListActivity to the views with the matching ids inside a
 * given root view, and clears them all on unbind. After unbind the target is dropped, and a second
 * unbind throws.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SellerListActivity_ViewBinding<T extends SellerListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SellerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type, so the layout must contain all nine ids.
    target.sellerDrawer = Utils.findRequiredViewAsType(source, R.id.seller_drawer, "field 'sellerDrawer'", DrawerLayout.class);
    target.sellerIvBack = Utils.findRequiredViewAsType(source, R.id.seller_iv_back, "field 'sellerIvBack'", ImageView.class);
    target.sellerEt = Utils.findRequiredViewAsType(source, R.id.seller_et, "field 'sellerEt'", EditText.class);
    target.sellerTvFiltrate = Utils.findRequiredViewAsType(source, R.id.seller_tv_filtrate, "field 'sellerTvFiltrate'", TextView.class);
    target.sellerRefresh = Utils.findRequiredViewAsType(source, R.id.seller_refresh, "field 'sellerRefresh'", SwipeRefreshLayout.class);
    target.sellerRv = Utils.findRequiredViewAsType(source, R.id.seller_rv, "field 'sellerRv'", RecyclerView.class);
    target.authorRvFiltrate = Utils.findRequiredViewAsType(source, R.id.author_rv_filtrate, "field 'authorRvFiltrate'", RecyclerView.class);
    target.authorBtnReset = Utils.findRequiredViewAsType(source, R.id.author_btn_reset, "field 'authorBtnReset'", Button.class);
    target.authorBtnFiltrate = Utils.findRequiredViewAsType(source, R.id.author_btn_filtrate, "field 'authorBtnFiltrate'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sellerDrawer = null;
    target.sellerIvBack = null;
    target.sellerEt = null;
    target.sellerTvFiltrate = null;
    target.sellerRefresh = null;
    target.sellerRv = null;
    target.authorRvFiltrate = null;
    target.authorBtnReset = null;
    target.authorBtnFiltrate = null;

    // Dropping the reference releases the activity and makes any later unbind call throw.
    this.target = null;
  }
}
