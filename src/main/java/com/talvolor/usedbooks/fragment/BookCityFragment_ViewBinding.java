/*
 * Finds the scan icon, search bar, tab layout and pager by id in BookCityFragment's inflated
 * layout and assigns them to its package-visible fields. unbind nulls those fields and the target
 * so they no longer reference the view tree.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BookCityFragment_ViewBinding<T extends BookCityFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BookCityFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has a
        // different type.
        target.cityIvScan = Utils.findRequiredViewAsType(source, R.id.city_iv_scan, "field 'cityIvScan'", ImageView.class);
        target.cityLlSearch = Utils.findRequiredViewAsType(source, R.id.city_ll_search, "field 'cityLlSearch'", LinearLayout.class);
        target.cityTl = Utils.findRequiredViewAsType(source, R.id.city_tl, "field 'cityTl'", TabLayout.class);
        target.cityVp = Utils.findRequiredViewAsType(source, R.id.city_vp, "field 'cityVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind call do nothing.
        if (target != null) {
            target.cityIvScan = null;
            target.cityLlSearch = null;
            target.cityTl = null;
            target.cityVp = null;
            target = null;
        }
    }

}
