/*
 * Connects each @BindView field of a `MineFragment` to the view with the matching id in its
 * inflated layout, and clears those fields again on unbind. The constructor looks up every view at
 * once. `unbind` sets each field back to null and then drops the target, so a second unbind fails
 * instead of silently doing nothing.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on `T extends MineFragment` so the same binder works for subclasses of the fragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until `unbind`, and null
   * afterwards.
   */
  protected T target;

  /**
   * Must run on the UI thread with the fragment's root view as `source`. Any view lookup that
   * fails aborts the whole binding.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from the layout or the view has another
    // type. The quoted field name is used only in that error message, so a layout change that
    // drops an id fails here rather than later at first use.
    target.mineIvBack = Utils.findRequiredViewAsType(source, R.id.mine_iv_back, "field 'mineIvBack'", ImageView.class);
    target.mineSdvAvator = Utils.findRequiredViewAsType(source, R.id.mine_sdv_avator, "field 'mineSdvAvator'", SimpleDraweeView.class);
    target.mineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mineTvName'", TextView.class);
    target.mineTvDescription = Utils.findRequiredViewAsType(source, R.id.mine_tv_description, "field 'mineTvDescription'", TextView.class);
    target.mineTvBalance = Utils.findRequiredViewAsType(source, R.id.mine_tv_balance, "field 'mineTvBalance'", TextView.class);
    target.mineLlBalance = Utils.findRequiredViewAsType(source, R.id.mine_ll_balance, "field 'mineLlBalance'", LinearLayout.class);
    target.mineTvCoupon = Utils.findRequiredViewAsType(source, R.id.mine_tv_coupon, "field 'mineTvCoupon'", TextView.class);
    target.mineLlCoupon = Utils.findRequiredViewAsType(source, R.id.mine_ll_coupon, "field 'mineLlCoupon'", LinearLayout.class);
    target.mineTvOnSaleBooksNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_onSaleBooksNum, "field 'mineTvOnSaleBooksNum'", TextView.class);
    target.mineLlOnSale = Utils.findRequiredViewAsType(source, R.id.mine_ll_onSale, "field 'mineLlOnSale'", LinearLayout.class);
    target.mineTvSaledBooksNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_saledBooksNum, "field 'mineTvSaledBooksNum'", TextView.class);
    // The unsold-count badge sits under the sold-books row in the same layout; `bindMemberInfo`
    // hides it when the count is zero.
    target.mineTvUnBooksNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_unBooksNum, "field 'mineTvUnBooksNum'", TextView.class);
    target.mineLlSaled = Utils.findRequiredViewAsType(source, R.id.mine_ll_saled, "field 'mineLlSaled'", LinearLayout.class);
    target.mineTvBuyBooksNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_buyBooksNum, "field 'mineTvBuyBooksNum'", TextView.class);
    target.mineLlBuy = Utils.findRequiredViewAsType(source, R.id.mine_ll_buy, "field 'mineLlBuy'", LinearLayout.class);
    target.mineLlSpellBook = Utils.findRequiredViewAsType(source, R.id.mine_ll_spellBook, "field 'mineLlSpellBook'", LinearLayout.class);
    target.mineTvInUnionOrderNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_inUnionOrderNum, "field 'mineTvInUnionOrderNum'", TextView.class);
    target.mineTvUnionOrderNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_unionOrderNum, "field 'mineTvUnionOrderNum'", TextView.class);
    target.mineLlNewBook = Utils.findRequiredViewAsType(source, R.id.mine_ll_newBook, "field 'mineLlNewBook'", LinearLayout.class);
    target.mineTvInPayNewBookOrderNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_inPayNewBookOrderNum, "field 'mineTvInPayNewBookOrderNum'", TextView.class);
    target.mineTvPayNewBookOrderNum = Utils.findRequiredViewAsType(source, R.id.mine_tv_payNewBookOrderNum, "field 'mineTvPayNewBookOrderNum'", TextView.class);
    target.mineLlInvite = Utils.findRequiredViewAsType(source, R.id.mine_ll_invite, "field 'mineLlInvite'", LinearLayout.class);
    // The separator above the WeChat bind row, bound so that it can be hidden together with the
    // row.
    target.mineLlLine = Utils.findRequiredViewAsType(source, R.id.mine_ll_line, "field 'mineLlLine'", LinearLayout.class);
    target.mineLlBind = Utils.findRequiredViewAsType(source, R.id.mine_ll_bind, "field 'mineLlBind'", LinearLayout.class);
    target.mineLlExit = Utils.findRequiredViewAsType(source, R.id.mine_ll_exit, "field 'mineLlExit'", LinearLayout.class);
    target.mineLlInfo = Utils.findRequiredViewAsType(source, R.id.mine_ll_info, "field 'mineLlInfo'", LinearLayout.class);
    target.mineLlAddress = Utils.findRequiredViewAsType(source, R.id.mine_ll_address, "field 'mineLlAddress'", LinearLayout.class);
    target.mineLlTopics = Utils.findRequiredViewAsType(source, R.id.mine_ll_topics, "field 'mineLlTopics'", LinearLayout.class);
    target.mineLlExpress = Utils.findRequiredViewAsType(source, R.id.mine_ll_express, "field 'mineLlExpress'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the fragment's references to the old views, so a destroyed view
    // hierarchy is not kept alive through them.
    target.mineIvBack = null;
    target.mineSdvAvator = null;
    target.mineTvName = null;
    target.mineTvDescription = null;
    target.mineTvBalance = null;
    target.mineLlBalance = null;
    target.mineTvCoupon = null;
    target.mineLlCoupon = null;
    target.mineTvOnSaleBooksNum = null;
    target.mineLlOnSale = null;
    target.mineTvSaledBooksNum = null;
    target.mineTvUnBooksNum = null;
    target.mineLlSaled = null;
    target.mineTvBuyBooksNum = null;
    target.mineLlBuy = null;
    target.mineLlSpellBook = null;
    target.mineTvInUnionOrderNum = null;
    target.mineTvUnionOrderNum = null;
    target.mineLlNewBook = null;
    target.mineTvInPayNewBookOrderNum = null;
    target.mineTvPayNewBookOrderNum = null;
    target.mineLlInvite = null;
    target.mineLlLine = null;
    target.mineLlBind = null;
    target.mineLlExit = null;
    target.mineLlInfo = null;
    target.mineLlAddress = null;
    target.mineLlTopics = null;
    target.mineLlExpress = null;

    // Dropping the target is what makes any later `unbind` call throw.
    this.target = null;
  }
}
