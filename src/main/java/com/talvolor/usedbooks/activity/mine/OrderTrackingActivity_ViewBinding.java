/*
 * Ties the seven view fields of OrderTrackingActivity to views in its layout and clears them
 * again. The constructor fills the fields and unbind nulls them; after that, a second unbind
 * throws.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.MyScrollview;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderTrackingActivity_ViewBinding<T extends OrderTrackingActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws IllegalStateException if the id is absent under source or the view has
     * another class. The scroll view must be the app's MyScrollview and the photo must be a Fresco
     * SimpleDraweeView.
     */
    @UiThread
    public OrderTrackingActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.trackingIvBack = Utils.findRequiredViewAsType(source, R.id.tracking_iv_back, "field 'trackingIvBack'", ImageView.class);
        target.trackingTvCompany = Utils.findRequiredViewAsType(source, R.id.tracking_tv_company, "field 'trackingTvCompany'", TextView.class);
        target.trackingTvExpressNo = Utils.findRequiredViewAsType(source, R.id.tracking_tv_expressNo, "field 'trackingTvExpressNo'", TextView.class);
        target.trackingRv = Utils.findRequiredViewAsType(source, R.id.tracking_rv, "field 'trackingRv'", RecyclerView.class);
        target.trackingSv = Utils.findRequiredViewAsType(source, R.id.tracking_sv, "field 'trackingSv'", MyScrollview.class);
        target.trackingLlExpressPhoto = Utils.findRequiredViewAsType(source, R.id.tracking_ll_expressPhoto, "field 'trackingLlExpressPhoto'", LinearLayout.class);
        target.trackingSdvExpressPhoto = Utils.findRequiredViewAsType(source, R.id.tracking_sdv_expressPhoto, "field 'trackingSdvExpressPhoto'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.trackingIvBack = null;
        target.trackingTvCompany = null;
        target.trackingTvExpressNo = null;
        target.trackingRv = null;
        target.trackingSv = null;
        target.trackingLlExpressPhoto = null;
        target.trackingSdvExpressPhoto = null;

        this.target = null;
    }
}
