/*
 * Connects each annotated view field of `SpellBookConfirmJoinActivity` to its view and later
 * releases it, for use by ButterKnife's `bind` call in the activity. The constructor looks up
 * every field's id in the source view and casts it to the field's type, writing straight into the
 * target's package-visible fields. `unbind` nulls the same fields and then the target reference.
 * Only one `unbind` call is allowed, because the target reference is what marks the bindings as
 * live.
 */
package com.talvolor.usedbooks.activity.spellbook;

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

public class SpellBookConfirmJoinActivity_ViewBinding<T extends SpellBookConfirmJoinActivity> implements Unbinder {
    /**
     * Non-null from construction until `unbind`; `unbind` uses it as the sign that the bindings
     * are still live.
     */
    protected T target;

    @UiThread
    public SpellBookConfirmJoinActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.confirmIvBack = Utils.findRequiredViewAsType(source, R.id.confirm_iv_back, "field 'confirmIvBack'", ImageView.class);
        target.confirmTvLinkMan = Utils.findRequiredViewAsType(source, R.id.confirm_tv_linkMan, "field 'confirmTvLinkMan'", TextView.class);
        target.confirmTvMobile = Utils.findRequiredViewAsType(source, R.id.confirm_tv_mobile, "field 'confirmTvMobile'", TextView.class);
        target.confirmTvAddress = Utils.findRequiredViewAsType(source, R.id.confirm_tv_address, "field 'confirmTvAddress'", TextView.class);
        target.confirmLlAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_address, "field 'confirmLlAddress'", LinearLayout.class);
        target.confirmLlManageAddress = Utils.findRequiredViewAsType(source, R.id.confirm_ll_manageAddress, "field 'confirmLlManageAddress'", LinearLayout.class);
        target.confirmSdvIcon = Utils.findRequiredViewAsType(source, R.id.confirm_sdv_icon, "field 'confirmSdvIcon'", SimpleDraweeView.class);
        target.confirmTvTitle = Utils.findRequiredViewAsType(source, R.id.confirm_tv_title, "field 'confirmTvTitle'", TextView.class);
        target.confirmTvAuthor = Utils.findRequiredViewAsType(source, R.id.confirm_tv_author, "field 'confirmTvAuthor'", TextView.class);
        target.confirmTvPublisher = Utils.findRequiredViewAsType(source, R.id.confirm_tv_publisher, "field 'confirmTvPublisher'", TextView.class);
        // The price view must be a `DiscountTextView` in the layout, not a plain `TextView`, or
        // this cast fails.
        target.confirmTvPrice = Utils.findRequiredViewAsType(source, R.id.confirm_tv_price, "field 'confirmTvPrice'", DiscountTextView.class);
        target.confirmTvSalePrice = Utils.findRequiredViewAsType(source, R.id.confirm_tv_salePrice, "field 'confirmTvSalePrice'", TextView.class);
        target.confirmTvPayAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_payAmount, "field 'confirmTvPayAmount'", TextView.class);
        target.confirmTvPlanReadDays = Utils.findRequiredViewAsType(source, R.id.confirm_tv_planReadDays, "field 'confirmTvPlanReadDays'", TextView.class);
        target.confirmTvYourPayAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_yourPayAmount, "field 'confirmTvYourPayAmount'", TextView.class);
        target.confirmTvPostAmount = Utils.findRequiredViewAsType(source, R.id.confirm_tv_postAmount, "field 'confirmTvPostAmount'", TextView.class);
        target.confirmTvPlanDeliveryTime = Utils.findRequiredViewAsType(source, R.id.confirm_tv_planDeliveryTime, "field 'confirmTvPlanDeliveryTime'", TextView.class);
        target.confirmLlCoupon = Utils.findRequiredViewAsType(source, R.id.confirm_ll_coupon, "field 'confirmLlCoupon'", LinearLayout.class);
        target.confirmTvFaceValue = Utils.findRequiredViewAsType(source, R.id.confirm_tv_faceValue, "field 'confirmTvFaceValue'", TextView.class);
        target.confirmTvTotal = Utils.findRequiredViewAsType(source, R.id.confirm_tv_total, "field 'confirmTvTotal'", TextView.class);
        target.confirmBtnPay = Utils.findRequiredViewAsType(source, R.id.confirm_btn_pay, "field 'confirmBtnPay'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, so any listener or callback touching
        // them would fail.
        target.confirmIvBack = null;
        target.confirmTvLinkMan = null;
        target.confirmTvMobile = null;
        target.confirmTvAddress = null;
        target.confirmLlAddress = null;
        target.confirmLlManageAddress = null;
        target.confirmSdvIcon = null;
        target.confirmTvTitle = null;
        target.confirmTvAuthor = null;
        target.confirmTvPublisher = null;
        target.confirmTvPrice = null;
        target.confirmTvSalePrice = null;
        target.confirmTvPayAmount = null;
        target.confirmTvPlanReadDays = null;
        target.confirmTvYourPayAmount = null;
        target.confirmTvPostAmount = null;
        target.confirmTvPlanDeliveryTime = null;
        target.confirmLlCoupon = null;
        target.confirmTvFaceValue = null;
        target.confirmTvTotal = null;
        target.confirmBtnPay = null;

        // Clearing the reference last makes this object refuse any further `unbind`.
        this.target = null;
    }
}
