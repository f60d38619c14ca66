/*
 * Binds ReSellActivity's back button and list by id under the given view, and in unbind nulls both
 * fields and then the target. A second unbind throws IllegalStateException, as does binding when
 * either id is missing or the view is of another class.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ReSellActivity_ViewBinding<T extends ReSellActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReSellActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.resellIvBack = Utils.findRequiredViewAsType(source, R.id.resell_iv_back, "field 'resellIvBack'", ImageView.class);
        target.resellRv = Utils.findRequiredViewAsType(source, R.id.resell_rv, "field 'resellRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.resellIvBack = null;
        target.resellRv = null;

        this.target = null;
    }
}
