/*
 * Connects the twenty-nine view fields of BookDetailsActivity to views found by id in the source
 * view, and releases them in unbind. Every lookup goes through Utils.findRequiredViewAsType, which
 * throws if the id is missing or the view is not of the stated class. A layout change that drops
 * or retypes a view therefore fails at binding rather than later. Besides platform widgets, the
 * set includes the app's own MyScrollview and DiscountTextView and Fresco SimpleDraweeViews. After
 * unbind every field and the target are null, and any further unbind throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.MyScrollview;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookDetailsActivity_ViewBinding<T extends BookDetailsActivity> implements Unbinder {
  @UiThread
  public BookDetailsActivity_ViewBinding(T target, View source) {
    // The target is stored so that unbind can clear the same object later.
    this.target = target;

    target.detailsIvBack = Utils.findRequiredViewAsType(source, R.id.details_iv_back, "field 'detailsIvBack'", ImageView.class);
    target.detailsIvShare = Utils.findRequiredViewAsType(source, R.id.details_iv_share, "field 'detailsIvShare'", ImageView.class);
    target.detailsRv = Utils.findRequiredViewAsType(source, R.id.details_rv, "field 'detailsRv'", RecyclerView.class);
    // Typed as the app's MyScrollview rather than a platform ScrollView, so the view at details_sv
    // must be that class or a subclass.
    target.detailsSv = Utils.findRequiredViewAsType(source, R.id.details_sv, "field 'detailsSv'", MyScrollview.class);
    target.detailsRlPublish = Utils.findRequiredViewAsType(source, R.id.details_rl_publish, "field 'detailsRlPublish'", RelativeLayout.class);
    target.detailsSdvIcon = Utils.findRequiredViewAsType(source, R.id.details_sdv_icon, "field 'detailsSdvIcon'", SimpleDraweeView.class);
    target.detailsTvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'detailsTvTitle'", TextView.class);
    target.detailsIvForum = Utils.findRequiredViewAsType(source, R.id.details_iv_forum, "field 'detailsIvForum'", ImageView.class);
    target.detailsTvAuthor = Utils.findRequiredViewAsType(source, R.id.details_tv_author, "field 'detailsTvAuthor'", TextView.class);
    target.detailsTvBuyDate = Utils.findRequiredViewAsType(source, R.id.details_tv_buyDate, "field 'detailsTvBuyDate'", TextView.class);
    target.detailsTvQuality = Utils.findRequiredViewAsType(source, R.id.details_tv_quality, "field 'detailsTvQuality'", TextView.class);
    target.detailsLlMember = Utils.findRequiredViewAsType(source, R.id.details_ll_member, "field 'detailsLlMember'", LinearLayout.class);
    target.detailsSdvMemberAvator = Utils.findRequiredViewAsType(source, R.id.details_sdv_memberAvator, "field 'detailsSdvMemberAvator'", SimpleDraweeView.class);
    target.detailsTvMemberName = Utils.findRequiredViewAsType(source, R.id.details_tv_memberName, "field 'detailsTvMemberName'", TextView.class);
    target.detailsTvCity = Utils.findRequiredViewAsType(source, R.id.details_tv_city, "field 'detailsTvCity'", TextView.class);
    target.detailsTvIntro = Utils.findRequiredViewAsType(source, R.id.details_tv_intro, "field 'detailsTvIntro'", TextView.class);
    target.detailsIvChat = Utils.findRequiredViewAsType(source, R.id.details_iv_chat, "field 'detailsIvChat'", ImageView.class);
    target.detailsIvArrow = Utils.findRequiredViewAsType(source, R.id.details_iv_arrow, "field 'detailsIvArrow'", ImageView.class);
    target.detailsTvDescription = Utils.findRequiredViewAsType(source, R.id.details_tv_description, "field 'detailsTvDescription'", TextView.class);
    target.detailsTvSalePrice = Utils.findRequiredViewAsType(source, R.id.details_tv_salePrice, "field 'detailsTvSalePrice'", TextView.class);
    // Typed as DiscountTextView; a plain TextView at details_tv_price in the layout would make
    // binding throw.
    target.detailsTvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'detailsTvPrice'", DiscountTextView.class);
    target.detailsTvDiscount = Utils.findRequiredViewAsType(source, R.id.details_tv_discount, "field 'detailsTvDiscount'", TextView.class);
    target.detailsTvAdd = Utils.findRequiredViewAsType(source, R.id.details_tv_add, "field 'detailsTvAdd'", TextView.class);
    target.detailsTvNeed = Utils.findRequiredViewAsType(source, R.id.details_tv_need, "field 'detailsTvNeed'", TextView.class);
    target.detailsIvMore = Utils.findRequiredViewAsType(source, R.id.details_iv_more, "field 'detailsIvMore'", ImageView.class);
    target.detailsRlMore = Utils.findRequiredViewAsType(source, R.id.details_rl_more, "field 'detailsRlMore'", RelativeLayout.class);
    target.detailsTvFreeshippingConditions = Utils.findRequiredViewAsType(source, R.id.details_tv_freeshippingConditions, "field 'detailsTvFreeshippingConditions'", TextView.class);
    target.detailsTvReadHits = Utils.findRequiredViewAsType(source, R.id.details_tv_readHits, "field 'detailsTvReadHits'", TextView.class);
    // A second RecyclerView on this screen, separate from detailsRv bound above.
    target.detailsRvVisitors = Utils.findRequiredViewAsType(source, R.id.details_rv_visitors, "field 'detailsRvVisitors'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, so each binding should be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order here matches the constructor's. Adding or removing a view needs both a lookup
    // above and a null here, or the activity keeps a stale reference after unbind.
    target.detailsIvBack = null;
    target.detailsIvShare = null;
    target.detailsRv = null;
    target.detailsSv = null;
    target.detailsRlPublish = null;
    target.detailsSdvIcon = null;
    target.detailsTvTitle = null;
    target.detailsIvForum = null;
    target.detailsTvAuthor = null;
    target.detailsTvBuyDate = null;
    target.detailsTvQuality = null;
    target.detailsLlMember = null;
    target.detailsSdvMemberAvator = null;
    target.detailsTvMemberName = null;
    target.detailsTvCity = null;
    target.detailsTvIntro = null;
    target.detailsIvChat = null;
    target.detailsIvArrow = null;
    target.detailsTvDescription = null;
    target.detailsTvSalePrice = null;
    target.detailsTvPrice = null;
    target.detailsTvDiscount = null;
    target.detailsTvAdd = null;
    target.detailsTvNeed = null;
    target.detailsIvMore = null;
    target.detailsRlMore = null;
    target.detailsTvFreeshippingConditions = null;
    target.detailsTvReadHits = null;
    target.detailsRvVisitors = null;

    // Dropping the target last is what lets the guard above detect a later call.
    this.target = null;
  }

  /**
   * Set in the constructor and null only after unbind.
   */
  protected T target;
}
