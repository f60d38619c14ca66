package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;

/**
 * 地址管理界面
 */
public class ManagementAddressActivity_ViewBinding<T extends ManagementAddressActivity> implements Unbinder {
    protected T target;

    /**
     * Looks up each view in source by id and stores it in the matching field; the quoted text
     * names that field.
     */
    @UiThread
    public ManagementAddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.managerIvBack = a_2.a(source, R.id.manager_iv_back, "field 'managerIvBack'", ImageView.class);
        target.managerTvAdd = a_2.a(source, R.id.manager_tv_add, "field 'managerTvAdd'", TextView.class);
        target.managerRv = a_2.a(source, R.id.manager_rv, "field 'managerRv'", RecyclerView.class);
    }
}
