/*
 * Hosts a RequestBookFragment in the request_fl_container slot and loads no data of its own.
 */
package com.talvolor.usedbooks.activity.home;

import android.os.Bundle;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.fragment.RequestBookFragment;

public class RequestBookActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_request_book);
        // After recreation the fragment manager restores the fragment from saved state, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.request_fl_container, new RequestBookFragment(), RequestBookFragment.TAG).commit();
        }
    }

    @Override
    protected void loadData() {

    }
}
