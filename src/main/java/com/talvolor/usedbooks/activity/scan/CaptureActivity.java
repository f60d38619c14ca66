/*
 * A bare container that sets the layout and adds the scanning fragment once. initData and loadData
 * are empty only because BaseActivity requires all three hooks.
 */
package com.talvolor.usedbooks.activity.scan;

import android.os.Bundle;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.fragment.ScanFragment;

/**
 * 扫码发布图书：hosts ScanFragment, which reads the book's ISBN barcode and opens
 * ReleaseBookActivity with it.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_capture);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.capture_fl_container, new ScanFragment(), ScanFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void loadData() {
    }
}
