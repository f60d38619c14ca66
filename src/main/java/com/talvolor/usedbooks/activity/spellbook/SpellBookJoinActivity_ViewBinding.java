/*
 * Attaches the views of SpellBookJoinActivity's layout to the activity's twenty-three annotated
 * fields and detaches them again. The constructor finds each view by id inside the root view it is
 * given and assigns it, cast to its declared type, to the matching field of the target. unbind
 * sets the same fields back to null and forgets the target. The activity's listeners and
 * bindOrderData see non-null views only between these two calls.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T allows the binding to serve SpellBookJoinActivity or a subclass. target stays set from the
 * constructor until unbind, and unbind treats a null target as already cleared.
 */
public class SpellBookJoinActivity_ViewBinding<T extends SpellBookJoinActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookJoinActivity_ViewBinding(T target, View source) {
    // The target is stored first, so unbind can later reach the same object whose fields are
    // filled below.
    this.target = target;

    // Every lookup throws when the id is missing from source or names a view of another class. The
    // quoted text identifies the field in that exception message, so the layout must contain all
    // twenty-three ids.
    target.joinIvBack = Utils.findRequiredViewAsType(source, R.id.join_iv_back, "field 'joinIvBack'", ImageView.class);
    target.joinIvShare = Utils.findRequiredViewAsType(source, R.id.join_iv_share, "field 'joinIvShare'", ImageView.class);
    target.joinTvRemainingTime = Utils.findRequiredViewAsType(source, R.id.join_tv_remaining_time, "field 'joinTvRemainingTime'", TextView.class);
    target.joinTvHits = Utils.findRequiredViewAsType(source, R.id.join_tv_hits, "field 'joinTvHits'", TextView.class);
    target.joinSdvIcon = Utils.findRequiredViewAsType(source, R.id.join_sdv_icon, "field 'joinSdvIcon'", SimpleDraweeView.class);
    target.joinTvTitle = Utils.findRequiredViewAsType(source, R.id.join_tv_title, "field 'joinTvTitle'", TextView.class);
    target.joinTvAuthor = Utils.findRequiredViewAsType(source, R.id.join_tv_author, "field 'joinTvAuthor'", TextView.class);
    target.joinTvPublisher = Utils.findRequiredViewAsType(source, R.id.join_tv_publisher, "field 'joinTvPublisher'", TextView.class);
    // The price view must be a DiscountTextView, not just any TextView, because the field has that
    // type.
    target.joinDtvPrice = Utils.findRequiredViewAsType(source, R.id.join_dtv_price, "field 'joinDtvPrice'", DiscountTextView.class);
    target.joinTvSalePrice = Utils.findRequiredViewAsType(source, R.id.join_tv_salePrice, "field 'joinTvSalePrice'", TextView.class);
    target.joinSdvAvatar = Utils.findRequiredViewAsType(source, R.id.join_sdv_avatar, "field 'joinSdvAvatar'", SimpleDraweeView.class);
    target.joinTvName = Utils.findRequiredViewAsType(source, R.id.join_tv_name, "field 'joinTvName'", TextView.class);
    target.joinTvStarRate = Utils.findRequiredViewAsType(source, R.id.join_tv_starRate, "field 'joinTvStarRate'", TextView.class);
    target.joinTvUnionBuyTimes = Utils.findRequiredViewAsType(source, R.id.join_tv_unionBuyTimes, "field 'joinTvUnionBuyTimes'", TextView.class);
    target.joinTvCity = Utils.findRequiredViewAsType(source, R.id.join_tv_city, "field 'joinTvCity'", TextView.class);
    target.joinTvPlanReadDays = Utils.findRequiredViewAsType(source, R.id.join_tv_planReadDays, "field 'joinTvPlanReadDays'", TextView.class);
    target.joinTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.join_tv_totalPrice, "field 'joinTvTotalPrice'", TextView.class);
    target.joinTvPlanDeliveryTime = Utils.findRequiredViewAsType(source, R.id.join_tv_planDeliveryTime, "field 'joinTvPlanDeliveryTime'", TextView.class);
    target.joinTvNoticesOne = Utils.findRequiredViewAsType(source, R.id.join_tv_notices_one, "field 'joinTvNoticesOne'", TextView.class);
    target.joinTvNoticesTwo = Utils.findRequiredViewAsType(source, R.id.join_tv_notices_two, "field 'joinTvNoticesTwo'", TextView.class);
    target.joinTvNoticesThree = Utils.findRequiredViewAsType(source, R.id.join_tv_notices_three, "field 'joinTvNoticesThree'", TextView.class);
    target.joinTvNoticesFour = Utils.findRequiredViewAsType(source, R.id.join_tv_notices_four, "field 'joinTvNoticesFour'", TextView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'joinBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were assigned, one for each lookup in the
    // constructor.
    target.joinIvBack = null;
    target.joinIvShare = null;
    target.joinTvRemainingTime = null;
    target.joinTvHits = null;
    target.joinSdvIcon = null;
    target.joinTvTitle = null;
    target.joinTvAuthor = null;
    target.joinTvPublisher = null;
    target.joinDtvPrice = null;
    target.joinTvSalePrice = null;
    target.joinSdvAvatar = null;
    target.joinTvName = null;
    target.joinTvStarRate = null;
    target.joinTvUnionBuyTimes = null;
    target.joinTvCity = null;
    target.joinTvPlanReadDays = null;
    target.joinTvTotalPrice = null;
    target.joinTvPlanDeliveryTime = null;
    target.joinTvNoticesOne = null;
    target.joinTvNoticesTwo = null;
    target.joinTvNoticesThree = null;
    target.joinTvNoticesFour = null;
    target.joinBtn = null;

    // Releasing the target keeps this binding object from holding the activity after unbind.
    this.target = null;
  }
}
