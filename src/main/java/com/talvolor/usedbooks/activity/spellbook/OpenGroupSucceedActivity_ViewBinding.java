/*
 * Connects OpenGroupSucceedActivity's view fields to the views in its layout. The constructor
 * looks up each id under the given root view, checks its class and stores it in the matching field
 * of the target. unbind later sets every one of those fields back to null. The target is held only
 * between those two calls, so unbind works once; a second call finds target null and throws.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on T so the same binding serves any subclass of OpenGroupSucceedActivity. The fields it
 * writes are assigned directly, so they cannot be private in the activity.
 */
public class OpenGroupSucceedActivity_ViewBinding<T extends OpenGroupSucceedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * source is the root the lookups search. Every lookup is required, so a layout that lacks one of
   * these ids, or holds a view of another class there, makes construction fail instead of leaving
   * a field null. The quoted text is only the field description placed in that failure's message.
   */
  @UiThread
  public OpenGroupSucceedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.succeedIvBack = Utils.findRequiredViewAsType(source, R.id.succeed_iv_back, "field 'succeedIvBack'", ImageView.class);
    target.succeedIvShare = Utils.findRequiredViewAsType(source, R.id.succeed_iv_share, "field 'succeedIvShare'", ImageView.class);
    target.succeedTvRemainingTime = Utils.findRequiredViewAsType(source, R.id.succeed_tv_remainingTime, "field 'succeedTvRemainingTime'", TextView.class);
    // SimpleDraweeView is Fresco's image view, so the layout must use that class at
    // succeed_sdv_icon and at succeed_sdv_avatar below.
    target.succeedSdvIcon = Utils.findRequiredViewAsType(source, R.id.succeed_sdv_icon, "field 'succeedSdvIcon'", SimpleDraweeView.class);
    target.succeedTvTitle = Utils.findRequiredViewAsType(source, R.id.succeed_tv_title, "field 'succeedTvTitle'", TextView.class);
    target.succeedTvAuthor = Utils.findRequiredViewAsType(source, R.id.succeed_tv_author, "field 'succeedTvAuthor'", TextView.class);
    target.succeedTvPublisher = Utils.findRequiredViewAsType(source, R.id.succeed_tv_publisher, "field 'succeedTvPublisher'", TextView.class);
    // The price view is looked up as the app's DiscountTextView, not a plain TextView, so the
    // layout must declare that class at this id.
    target.succeedDtvPrice = Utils.findRequiredViewAsType(source, R.id.succeed_dtv_price, "field 'succeedDtvPrice'", DiscountTextView.class);
    target.succeedTvSalePrice = Utils.findRequiredViewAsType(source, R.id.succeed_tv_salePrice, "field 'succeedTvSalePrice'", TextView.class);
    target.succeedSdvAvatar = Utils.findRequiredViewAsType(source, R.id.succeed_sdv_avatar, "field 'succeedSdvAvatar'", SimpleDraweeView.class);
    target.succeedTvName = Utils.findRequiredViewAsType(source, R.id.succeed_tv_name, "field 'succeedTvName'", TextView.class);
    target.succeedTvStarRate = Utils.findRequiredViewAsType(source, R.id.succeed_tv_starRate, "field 'succeedTvStarRate'", TextView.class);
    target.succeedTvUnionBuyTimes = Utils.findRequiredViewAsType(source, R.id.succeed_tv_unionBuyTimes, "field 'succeedTvUnionBuyTimes'", TextView.class);
    target.succeedTvCity = Utils.findRequiredViewAsType(source, R.id.succeed_tv_city, "field 'succeedTvCity'", TextView.class);
    target.succeedTvPlanReadDays = Utils.findRequiredViewAsType(source, R.id.succeed_tv_planReadDays, "field 'succeedTvPlanReadDays'", TextView.class);
    target.succeedTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.succeed_tv_totalPrice, "field 'succeedTvTotalPrice'", TextView.class);
    target.succeedTvPlanDeliveryTime = Utils.findRequiredViewAsType(source, R.id.succeed_tv_planDeliveryTime, "field 'succeedTvPlanDeliveryTime'", TextView.class);
    target.succeedTvUnionSaleOrderTime = Utils.findRequiredViewAsType(source, R.id.succeed_tv_unionSaleOrderTime, "field 'succeedTvUnionSaleOrderTime'", TextView.class);
  }

  /**
   * Subclasses that override this must call super (CallSuper), or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.succeedIvBack = null;
    target.succeedIvShare = null;
    target.succeedTvRemainingTime = null;
    target.succeedSdvIcon = null;
    target.succeedTvTitle = null;
    target.succeedTvAuthor = null;
    target.succeedTvPublisher = null;
    target.succeedDtvPrice = null;
    target.succeedTvSalePrice = null;
    target.succeedSdvAvatar = null;
    target.succeedTvName = null;
    target.succeedTvStarRate = null;
    target.succeedTvUnionBuyTimes = null;
    target.succeedTvCity = null;
    target.succeedTvPlanReadDays = null;
    target.succeedTvTotalPrice = null;
    target.succeedTvPlanDeliveryTime = null;
    target.succeedTvUnionSaleOrderTime = null;

    // Dropping the reference last is what lets the guard above detect a repeat call.
    this.target = null;
  }
}
