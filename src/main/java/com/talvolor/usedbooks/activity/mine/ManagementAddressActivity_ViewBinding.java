/*
 * Connects ManagementAddressActivity's three view fields to views found by id under a root view,
 * and clears them again. The constructor throws if a view is missing or has a different type.
 * unbind nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

/**
 * 地址管理界面
 */
public class ManagementAddressActivity_ViewBinding<T extends ManagementAddressActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ManagementAddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.managerIvBack = Utils.findRequiredViewAsType(source, R.id.manager_iv_back, "field 'managerIvBack'", ImageView.class);
        target.managerTvAdd = Utils.findRequiredViewAsType(source, R.id.manager_tv_add, "field 'managerTvAdd'", TextView.class);
        target.managerRv = Utils.findRequiredViewAsType(source, R.id.manager_rv, "field 'managerRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target marks an unbind that already happened; it stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.managerIvBack = null;
        target.managerTvAdd = null;
        target.managerRv = null;

        this.target = null;
    }
}
