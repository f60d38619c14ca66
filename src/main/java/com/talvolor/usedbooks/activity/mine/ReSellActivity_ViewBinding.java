package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;

/**
 * Binds the back button and list of ReSellActivity by layout id. The field types must match the
 * views in the layout.
 */
public class ReSellActivity_ViewBinding<T extends ReSellActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReSellActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.resellIvBack = a_2.a(source, R.id.resell_iv_back, "field 'resellIvBack'", ImageView.class);
        target.resellRv = a_2.a(source, R.id.resell_rv, "field 'resellRv'", RecyclerView.class);
    }
}
