/*
 * Looks up each view of the search result screen by id in the given root view and stores it in the
 * matching field of the target activity, then clears those same fields on unbind. The constructor
 * and unbind form a pair: a binding is created once, and unbind can run only once after it,
 * because a second call is refused.
 */
package com.talvolor.usedbooks.activity.bookcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the fields it assigned; it is set to null at the end of unbind, and
   * that null is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class, and the quoted field name goes into that message.
    target.resultIvBack = Utils.findRequiredViewAsType(source, R.id.result_iv_back, "field 'resultIvBack'", ImageView.class);
    target.resultLlSearch = Utils.findRequiredViewAsType(source, R.id.result_ll_search, "field 'resultLlSearch'", LinearLayout.class);
    target.resultTvKeyword = Utils.findRequiredViewAsType(source, R.id.result_tv_keyword, "field 'resultTvKeyword'", TextView.class);
    target.resultRlMessage = Utils.findRequiredViewAsType(source, R.id.result_rl_message, "field 'resultRlMessage'", RelativeLayout.class);
    target.resultIvDot = Utils.findRequiredViewAsType(source, R.id.result_iv_dot, "field 'resultIvDot'", ImageView.class);
    target.resultRg = Utils.findRequiredViewAsType(source, R.id.result_rg, "field 'resultRg'", CustomRadioGroup.class);
    // The price and condition rows each have an up and a down arrow, bound separately. Each row is
    // also bound further down as its own LinearLayout.
    target.priceUp = Utils.findRequiredViewAsType(source, R.id.result_iv_price_up, "field 'priceUp'", ImageView.class);
    target.priceDown = Utils.findRequiredViewAsType(source, R.id.result_iv_price_down, "field 'priceDown'", ImageView.class);
    target.conditionUp = Utils.findRequiredViewAsType(source, R.id.result_iv_naod_up, "field 'conditionUp'", ImageView.class);
    target.conditionDown = Utils.findRequiredViewAsType(source, R.id.result_iv_naod_down, "field 'conditionDown'", ImageView.class);
    target.resultLlPrice = Utils.findRequiredViewAsType(source, R.id.result_ll_price, "field 'resultLlPrice'", LinearLayout.class);
    target.resultLlCondition = Utils.findRequiredViewAsType(source, R.id.result_ll_naod, "field 'resultLlCondition'", LinearLayout.class);
    // The refresh layout, book list and empty-result layout are bound last, but each lookup is
    // independent, so the order of lookups does not change the result.
    target.resultRefresh = Utils.findRequiredViewAsType(source, R.id.result_refresh, "field 'resultRefresh'", SwipeRefreshLayout.class);
    target.resultRvBooks = Utils.findRequiredViewAsType(source, R.id.result_rv_books, "field 'resultRvBooks'", RecyclerView.class);
    target.resultRlNull = Utils.findRequiredViewAsType(source, R.id.result_rl_null, "field 'resultRlNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views it was given.
    target.resultIvBack = null;
    target.resultLlSearch = null;
    target.resultTvKeyword = null;
    target.resultRlMessage = null;
    target.resultIvDot = null;
    target.resultRg = null;
    target.priceUp = null;
    target.priceDown = null;
    target.conditionUp = null;
    target.conditionDown = null;
    target.resultLlPrice = null;
    target.resultLlCondition = null;
    target.resultRefresh = null;
    target.resultRvBooks = null;
    target.resultRlNull = null;

    this.target = null;
  }
}
