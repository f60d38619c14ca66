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
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.MyScrollview;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the views of a BookDetailsActivity to views in source. The field types include the custom
 * MyScrollview and DiscountTextView, so these ids must use those classes in the layout.
 */
public class BookDetailsActivity_ViewBinding<T extends BookDetailsActivity> implements Unbinder {
  @UiThread
  public BookDetailsActivity_ViewBinding(T target, View source) {
    // The target is stored so that unbind clears the same fields that were set here.
    this.target = target;

    target.detailsIvBack = a_2.a(source, R.id.details_iv_back, "field 'detailsIvBack'", ImageView.class);
    target.detailsIvShare = a_2.a(source, R.id.details_iv_share, "field 'detailsIvShare'", ImageView.class);
    target.detailsRv = a_2.a(source, R.id.details_rv, "field 'detailsRv'", RecyclerView.class);
    // detailsSv is declared as MyScrollview, so a plain ScrollView with this id in the layout
    // would not match the field type.
    target.detailsSv = a_2.a(source, R.id.details_sv, "field 'detailsSv'", MyScrollview.class);
    target.detailsRlPublish = a_2.a(source, R.id.details_rl_publish, "field 'detailsRlPublish'", RelativeLayout.class);
    target.detailsSdvIcon = a_2.a(source, R.id.details_sdv_icon, "field 'detailsSdvIcon'", SimpleDraweeView.class);
    target.detailsTvTitle = a_2.a(source, R.id.details_tv_title, "field 'detailsTvTitle'", TextView.class);
    target.detailsIvForum = a_2.a(source, R.id.details_iv_forum, "field 'detailsIvForum'", ImageView.class);
    target.detailsTvAuthor = a_2.a(source, R.id.details_tv_author, "field 'detailsTvAuthor'", TextView.class);
    target.detailsTvBuyDate = a_2.a(source, R.id.details_tv_buyDate, "field 'detailsTvBuyDate'", TextView.class);
    target.detailsTvQuality = a_2.a(source, R.id.details_tv_quality, "field 'detailsTvQuality'", TextView.class);
    target.detailsLlMember = a_2.a(source, R.id.details_ll_member, "field 'detailsLlMember'", LinearLayout.class);
    target.detailsSdvMemberAvator = a_2.a(source, R.id.details_sdv_memberAvator, "field 'detailsSdvMemberAvator'", SimpleDraweeView.class);
    target.detailsTvMemberName = a_2.a(source, R.id.details_tv_memberName, "field 'detailsTvMemberName'", TextView.class);
    target.detailsTvCity = a_2.a(source, R.id.details_tv_city, "field 'detailsTvCity'", TextView.class);
    target.detailsTvIntro = a_2.a(source, R.id.details_tv_intro, "field 'detailsTvIntro'", TextView.class);
    target.detailsIvChat = a_2.a(source, R.id.details_iv_chat, "field 'detailsIvChat'", ImageView.class);
    target.detailsIvArrow = a_2.a(source, R.id.details_iv_arrow, "field 'detailsIvArrow'", ImageView.class);
    target.detailsTvDescription = a_2.a(source, R.id.details_tv_description, "field 'detailsTvDescription'", TextView.class);
    target.detailsTvSalePrice = a_2.a(source, R.id.details_tv_salePrice, "field 'detailsTvSalePrice'", TextView.class);
    // detailsTvPrice is a DiscountTextView, unlike the other price and discount fields, which are
    // plain TextViews.
    target.detailsTvPrice = a_2.a(source, R.id.details_tv_price, "field 'detailsTvPrice'", DiscountTextView.class);
    target.detailsTvDiscount = a_2.a(source, R.id.details_tv_discount, "field 'detailsTvDiscount'", TextView.class);
    target.detailsTvAdd = a_2.a(source, R.id.details_tv_add, "field 'detailsTvAdd'", TextView.class);
    target.detailsTvNeed = a_2.a(source, R.id.details_tv_need, "field 'detailsTvNeed'", TextView.class);
    target.detailsIvMore = a_2.a(source, R.id.details_iv_more, "field 'detailsIvMore'", ImageView.class);
    target.detailsRlMore = a_2.a(source, R.id.details_rl_more, "field 'detailsRlMore'", RelativeLayout.class);
    target.detailsTvFreeshippingConditions = a_2.a(source, R.id.details_tv_freeshippingConditions, "field 'detailsTvFreeshippingConditions'", TextView.class);
    target.detailsTvReadHits = a_2.a(source, R.id.details_tv_readHits, "field 'detailsTvReadHits'", TextView.class);
    target.detailsRvVisitors = a_2.a(source, R.id.details_rv_visitors, "field 'detailsRvVisitors'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call super so these fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A field added there must also be added to
    // this list, or the activity will keep that view after unbind.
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

    // Clearing target last is what makes a repeated unbind call throw.
    this.target = null;
  }

  protected T target;
}
