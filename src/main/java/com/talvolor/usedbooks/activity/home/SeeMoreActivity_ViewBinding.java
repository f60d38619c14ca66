/*
 * Wires SeeMoreActivity's back icon, title, list and refresh layout to their views by id, and
 * clears those four fields in unbind. The constructor throws if a view is missing or has another
 * type. unbind nulls target at the end, so a second call throws.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SeeMoreActivity_ViewBinding<T extends SeeMoreActivity> implements Unbinder {
    /**
     * Set only between construction and unbind; the null check in unbind relies on this.
     */
    protected T target;

    @UiThread
    public SeeMoreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.seeIvBack = Utils.findRequiredViewAsType(source, R.id.see_iv_back, "field 'seeIvBack'", ImageView.class);
        target.seeTvTitle = Utils.findRequiredViewAsType(source, R.id.see_tv_title, "field 'seeTvTitle'", TextView.class);
        target.seeRv = Utils.findRequiredViewAsType(source, R.id.see_rv, "field 'seeRv'", RecyclerView.class);
        target.seeRefresh = Utils.findRequiredViewAsType(source, R.id.see_refresh, "field 'seeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.seeIvBack = null;
        target.seeTvTitle = null;
        target.seeRv = null;
        target.seeRefresh = null;

        this.target = null;
    }
}
