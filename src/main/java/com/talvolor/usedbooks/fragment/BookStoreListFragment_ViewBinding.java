/*
 * Finds the search box, cancel button and list by id in BookStoreListFragment's inflated layout
 * and assigns them to its package-visible fields; unbind releases them.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BookStoreListFragment_ViewBinding<T extends BookStoreListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BookStoreListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.storeEt = Utils.findRequiredViewAsType(source, R.id.store_et, "field 'storeEt'", EditText.class);
        target.storeTvCancel = Utils.findRequiredViewAsType(source, R.id.store_tv_cancel, "field 'storeTvCancel'", TextView.class);
        target.storeRv = Utils.findRequiredViewAsType(source, R.id.store_rv, "field 'storeRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The null check makes repeated unbind calls harmless; nulling the fields drops the
        // fragment's references to the view tree.
        if (target != null) {
            target.storeEt = null;
            target.storeTvCancel = null;
            target.storeRv = null;
            target = null;
        }
    }

}
