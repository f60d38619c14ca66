/*
 * Binds the views of the order-detail screen to fields of a SpellBookOrderDetailActivity, and
 * later releases them. The constructor finds each view inside a given root view by its resource id
 * and stores it in the matching field of the target, so the activity can use those fields.
 * unbind() clears every one of those fields and drops the target. It may run only once, because a
 * second call finds the target gone and throws. Both methods write the activity's fields directly,
 * so those fields must be visible from this class.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bound on T lets one binding serve any subclass of SpellBookOrderDetailActivity, while still
 * giving typed access to its order* fields.
 */
public class SpellBookOrderDetailActivity_ViewBinding<T extends SpellBookOrderDetailActivity> implements Unbinder {
  /**
   * Holds the activity being bound. It is non-null from construction until unbind() sets it to
   * null, and unbind() uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup below searches source, so source has to be the
   * inflated root that contains all the listed ids. findRequiredViewAsType throws if an id is
   * missing or its view is not of the named class, and its error message quotes the description
   * string that names the field.
   */
  @UiThread
  public SpellBookOrderDetailActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup. If a lookup throws partway, the fields assigned up
    // to that point stay set on the activity, and the later ones keep whatever they held before.
    this.target = target;

    // The quoted "field '...'" strings only feed error messages. When a field is renamed, its
    // string has to change too, or a failure will report the old name.
    target.orderIvBack = Utils.findRequiredViewAsType(source, R.id.order_iv_back, "field 'orderIvBack'", ImageView.class);
    // orderLlLogistics and orderLlProgress are cast to LinearLayout, so the layout must declare
    // those ids as LinearLayout or a subclass of it.
    target.orderLlLogistics = Utils.findRequiredViewAsType(source, R.id.order_ll_logistics, "field 'orderLlLogistics'", LinearLayout.class);
    target.orderTvStatus = Utils.findRequiredViewAsType(source, R.id.order_tv_status, "field 'orderTvStatus'", TextView.class);
    target.orderTvExpress = Utils.findRequiredViewAsType(source, R.id.order_tv_express, "field 'orderTvExpress'", TextView.class);
    target.orderTvCheckinTime = Utils.findRequiredViewAsType(source, R.id.order_tv_checkinTime, "field 'orderTvCheckinTime'", TextView.class);
    target.orderLlProgress = Utils.findRequiredViewAsType(source, R.id.order_ll_progress, "field 'orderLlProgress'", LinearLayout.class);
    // The dot, hint and line views come in numbered sets: three dots, three hints and two lines.
    // Every one is required, so a layout that drops any of them fails here, even if that view is
    // never shown.
    target.orderTvDotOne = Utils.findRequiredViewAsType(source, R.id.order_tv_dot_one, "field 'orderTvDotOne'", TextView.class);
    target.orderTvDotTwo = Utils.findRequiredViewAsType(source, R.id.order_tv_dot_two, "field 'orderTvDotTwo'", TextView.class);
    target.orderTvDotThree = Utils.findRequiredViewAsType(source, R.id.order_tv_dot_three, "field 'orderTvDotThree'", TextView.class);
    target.orderTvHintOne = Utils.findRequiredViewAsType(source, R.id.order_tv_hint_one, "field 'orderTvHintOne'", TextView.class);
    target.orderTvHintTwo = Utils.findRequiredViewAsType(source, R.id.order_tv_hint_two, "field 'orderTvHintTwo'", TextView.class);
    target.orderTvHintThree = Utils.findRequiredViewAsType(source, R.id.order_tv_hint_three, "field 'orderTvHintThree'", TextView.class);
    target.orderTvLineOne = Utils.findRequiredViewAsType(source, R.id.order_tv_line_one, "field 'orderTvLineOne'", TextView.class);
    target.orderTvLineTwo = Utils.findRequiredViewAsType(source, R.id.order_tv_line_two, "field 'orderTvLineTwo'", TextView.class);
    // The Head set binds eight views: a container, an avatar, a type icon, a name, star rate,
    // union-buy-times and total-price texts, and a chat icon. Unlike Member and Next, it has no
    // link-man, mobile or address texts.
    target.orderLlHead = Utils.findRequiredViewAsType(source, R.id.order_ll_head, "field 'orderLlHead'", LinearLayout.class);
    // Avatars are bound as Fresco's SimpleDraweeView. The layout must use that class, or a
    // subclass, for the three avatar ids and for orderSdvIcon, or the type check throws.
    target.orderSdvHeadAvatar = Utils.findRequiredViewAsType(source, R.id.order_sdv_headAvatar, "field 'orderSdvHeadAvatar'", SimpleDraweeView.class);
    target.orderIvHeadType = Utils.findRequiredViewAsType(source, R.id.order_iv_headType, "field 'orderIvHeadType'", ImageView.class);
    target.orderTvHeadName = Utils.findRequiredViewAsType(source, R.id.order_tv_headName, "field 'orderTvHeadName'", TextView.class);
    target.orderTvHeadStarRate = Utils.findRequiredViewAsType(source, R.id.order_tv_headStarRate, "field 'orderTvHeadStarRate'", TextView.class);
    target.orderTvHeadUnionBuyTimes = Utils.findRequiredViewAsType(source, R.id.order_tv_headUnionBuyTimes, "field 'orderTvHeadUnionBuyTimes'", TextView.class);
    target.orderTvHeadTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_headTotalPrice, "field 'orderTvHeadTotalPrice'", TextView.class);
    target.orderIvHeadChat = Utils.findRequiredViewAsType(source, R.id.order_iv_headChat, "field 'orderIvHeadChat'", ImageView.class);
    // The Member set has no container field and no chat icon of its own. Instead, it adds
    // link-man, mobile and address texts that the Head set lacks.
    target.orderSdvMemberAvatar = Utils.findRequiredViewAsType(source, R.id.order_sdv_memberAvatar, "field 'orderSdvMemberAvatar'", SimpleDraweeView.class);
    // orderIvMemberInfoType is a separate field from orderIvMemberType, bound further down, so the
    // layout needs both ids as distinct views.
    target.orderIvMemberInfoType = Utils.findRequiredViewAsType(source, R.id.order_iv_memberInfoType, "field 'orderIvMemberInfoType'", ImageView.class);
    target.orderTvMemberName = Utils.findRequiredViewAsType(source, R.id.order_tv_memberName, "field 'orderTvMemberName'", TextView.class);
    target.orderTvMemberStarRate = Utils.findRequiredViewAsType(source, R.id.order_tv_memberStarRate, "field 'orderTvMemberStarRate'", TextView.class);
    target.orderTvMemberUnionBuyTimes = Utils.findRequiredViewAsType(source, R.id.order_tv_memberUnionBuyTimes, "field 'orderTvMemberUnionBuyTimes'", TextView.class);
    target.orderTvMemberTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_memberTotalPrice, "field 'orderTvMemberTotalPrice'", TextView.class);
    target.orderTvMemberLinkMan = Utils.findRequiredViewAsType(source, R.id.order_tv_memberLinkMan, "field 'orderTvMemberLinkMan'", TextView.class);
    target.orderTvMemberMobile = Utils.findRequiredViewAsType(source, R.id.order_tv_memberMobile, "field 'orderTvMemberMobile'", TextView.class);
    target.orderTvMemberAddress = Utils.findRequiredViewAsType(source, R.id.order_tv_memberAddress, "field 'orderTvMemberAddress'", TextView.class);
    // The Next set is the fullest, with eleven views. It combines everything from Head with the
    // three contact texts from Member.
    target.orderLlNext = Utils.findRequiredViewAsType(source, R.id.order_ll_next, "field 'orderLlNext'", LinearLayout.class);
    target.orderSdvNextAvatar = Utils.findRequiredViewAsType(source, R.id.order_sdv_nextAvatar, "field 'orderSdvNextAvatar'", SimpleDraweeView.class);
    target.orderIvNextType = Utils.findRequiredViewAsType(source, R.id.order_iv_nextType, "field 'orderIvNextType'", ImageView.class);
    target.orderTvNextName = Utils.findRequiredViewAsType(source, R.id.order_tv_nextName, "field 'orderTvNextName'", TextView.class);
    target.orderTvNextStarRate = Utils.findRequiredViewAsType(source, R.id.order_tv_nextStarRate, "field 'orderTvNextStarRate'", TextView.class);
    target.orderTvNextUnionBuyTimes = Utils.findRequiredViewAsType(source, R.id.order_tv_nextUnionBuyTimes, "field 'orderTvNextUnionBuyTimes'", TextView.class);
    target.orderTvNextTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_nextTotalPrice, "field 'orderTvNextTotalPrice'", TextView.class);
    target.orderIvNextChat = Utils.findRequiredViewAsType(source, R.id.order_iv_nextChat, "field 'orderIvNextChat'", ImageView.class);
    target.orderTvNextLinkMan = Utils.findRequiredViewAsType(source, R.id.order_tv_nextLinkMan, "field 'orderTvNextLinkMan'", TextView.class);
    target.orderTvNextMobile = Utils.findRequiredViewAsType(source, R.id.order_tv_nextMobile, "field 'orderTvNextMobile'", TextView.class);
    target.orderTvNextAddress = Utils.findRequiredViewAsType(source, R.id.order_tv_nextAddress, "field 'orderTvNextAddress'", TextView.class);
    // The code container and its text are bound as a pair, like the other Ll containers and their
    // contents above.
    target.orderLlCode = Utils.findRequiredViewAsType(source, R.id.order_ll_code, "field 'orderLlCode'", LinearLayout.class);
    target.orderTvCode = Utils.findRequiredViewAsType(source, R.id.order_tv_code, "field 'orderTvCode'", TextView.class);
    target.orderSdvIcon = Utils.findRequiredViewAsType(source, R.id.order_sdv_icon, "field 'orderSdvIcon'", SimpleDraweeView.class);
    target.orderTvTitle = Utils.findRequiredViewAsType(source, R.id.order_tv_title, "field 'orderTvTitle'", TextView.class);
    target.orderTvAuthor = Utils.findRequiredViewAsType(source, R.id.order_tv_author, "field 'orderTvAuthor'", TextView.class);
    target.orderTvPublisher = Utils.findRequiredViewAsType(source, R.id.order_tv_publisher, "field 'orderTvPublisher'", TextView.class);
    // orderTvPrice is the only field bound as DiscountTextView rather than plain TextView. The
    // layout must declare that class for this id, or the type check throws.
    target.orderTvPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_price, "field 'orderTvPrice'", DiscountTextView.class);
    target.orderTvSalePrice = Utils.findRequiredViewAsType(source, R.id.order_tv_salePrice, "field 'orderTvSalePrice'", TextView.class);
    target.orderIvMemberType = Utils.findRequiredViewAsType(source, R.id.order_iv_memberType, "field 'orderIvMemberType'", ImageView.class);
    // orderTvPayAmount and orderTvPayAmountOne are two distinct views with distinct ids, so the
    // same figure can appear in two places.
    target.orderTvPayAmount = Utils.findRequiredViewAsType(source, R.id.order_tv_payAmount, "field 'orderTvPayAmount'", TextView.class);
    target.orderTvEstimatedTime = Utils.findRequiredViewAsType(source, R.id.order_tv_estimatedTime, "field 'orderTvEstimatedTime'", TextView.class);
    target.orderTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_totalPrice, "field 'orderTvTotalPrice'", TextView.class);
    target.orderTvDiscount = Utils.findRequiredViewAsType(source, R.id.order_tv_discount, "field 'orderTvDiscount'", TextView.class);
    target.orderTvExpressPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_expressPrice, "field 'orderTvExpressPrice'", TextView.class);
    target.orderTvPayAmountOne = Utils.findRequiredViewAsType(source, R.id.order_tv_payAmountOne, "field 'orderTvPayAmountOne'", TextView.class);
    // The order number, pay mode and the four time texts that follow are all plain TextViews. All
    // of them must be present even when an order has not reached a given stage.
    target.orderTvSaleOrderNo = Utils.findRequiredViewAsType(source, R.id.order_tv_saleOrderNo, "field 'orderTvSaleOrderNo'", TextView.class);
    target.orderTvPayMode = Utils.findRequiredViewAsType(source, R.id.order_tv_payMode, "field 'orderTvPayMode'", TextView.class);
    target.orderTvCreateTime = Utils.findRequiredViewAsType(source, R.id.order_tv_createTime, "field 'orderTvCreateTime'", TextView.class);
    target.orderTvPayTime = Utils.findRequiredViewAsType(source, R.id.order_tv_payTime, "field 'orderTvPayTime'", TextView.class);
    target.orderTvMasstime = Utils.findRequiredViewAsType(source, R.id.order_tv_masstime, "field 'orderTvMasstime'", TextView.class);
    target.orderTvReceivedTime = Utils.findRequiredViewAsType(source, R.id.order_tv_receivedTime, "field 'orderTvReceivedTime'", TextView.class);
    // orderTvTips and orderTvTipsHint are separate required ids.
    target.orderTvTips = Utils.findRequiredViewAsType(source, R.id.order_tv_tips, "field 'orderTvTips'", TextView.class);
    target.orderTvTipsHint = Utils.findRequiredViewAsType(source, R.id.order_tv_tips_hint, "field 'orderTvTipsHint'", TextView.class);
    // The three Buttons end the list. Like every view above, they are only stored here; no click
    // listeners are attached, so any handling has to be set up by the activity.
    target.orderBtnGrayFirst = Utils.findRequiredViewAsType(source, R.id.order_btn_gray_first, "field 'orderBtnGrayFirst'", Button.class);
    target.orderBtnGray = Utils.findRequiredViewAsType(source, R.id.order_btn_gray, "field 'orderBtnGray'", Button.class);
    target.orderBtnRed = Utils.findRequiredViewAsType(source, R.id.order_btn_red, "field 'orderBtnRed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local, so the null check and all the clears below act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, in the same order. A field added to the
    // constructor but not here would keep its view referenced after unbind.
    target.orderIvBack = null;
    target.orderLlLogistics = null;
    target.orderTvStatus = null;
    target.orderTvExpress = null;
    target.orderTvCheckinTime = null;
    target.orderLlProgress = null;
    target.orderTvDotOne = null;
    target.orderTvDotTwo = null;
    target.orderTvDotThree = null;
    target.orderTvHintOne = null;
    target.orderTvHintTwo = null;
    target.orderTvHintThree = null;
    target.orderTvLineOne = null;
    target.orderTvLineTwo = null;
    target.orderLlHead = null;
    target.orderSdvHeadAvatar = null;
    target.orderIvHeadType = null;
    target.orderTvHeadName = null;
    target.orderTvHeadStarRate = null;
    target.orderTvHeadUnionBuyTimes = null;
    target.orderTvHeadTotalPrice = null;
    target.orderIvHeadChat = null;
    target.orderSdvMemberAvatar = null;
    target.orderIvMemberInfoType = null;
    target.orderTvMemberName = null;
    target.orderTvMemberStarRate = null;
    target.orderTvMemberUnionBuyTimes = null;
    target.orderTvMemberTotalPrice = null;
    target.orderTvMemberLinkMan = null;
    target.orderTvMemberMobile = null;
    target.orderTvMemberAddress = null;
    target.orderLlNext = null;
    target.orderSdvNextAvatar = null;
    target.orderIvNextType = null;
    target.orderTvNextName = null;
    target.orderTvNextStarRate = null;
    target.orderTvNextUnionBuyTimes = null;
    target.orderTvNextTotalPrice = null;
    target.orderIvNextChat = null;
    target.orderTvNextLinkMan = null;
    target.orderTvNextMobile = null;
    target.orderTvNextAddress = null;
    target.orderLlCode = null;
    target.orderTvCode = null;
    target.orderSdvIcon = null;
    target.orderTvTitle = null;
    target.orderTvAuthor = null;
    target.orderTvPublisher = null;
    target.orderTvPrice = null;
    target.orderTvSalePrice = null;
    target.orderIvMemberType = null;
    target.orderTvPayAmount = null;
    target.orderTvEstimatedTime = null;
    target.orderTvTotalPrice = null;
    target.orderTvDiscount = null;
    target.orderTvExpressPrice = null;
    target.orderTvPayAmountOne = null;
    target.orderTvSaleOrderNo = null;
    target.orderTvPayMode = null;
    target.orderTvCreateTime = null;
    target.orderTvPayTime = null;
    target.orderTvMasstime = null;
    target.orderTvReceivedTime = null;
    target.orderTvTips = null;
    target.orderTvTipsHint = null;
    target.orderBtnGrayFirst = null;
    target.orderBtnGray = null;
    target.orderBtnRed = null;

    // Dropping the target last both releases the activity and arms the check above, so a repeated
    // unbind() fails at once instead of clearing again.
    this.target = null;
  }
}
