package com.talvolor.usedbooks.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvolor.usedbooks.AppManager;

/**
 * Runs the three hooks in this fixed order: data (extras, context), then views (setContentView and
 * ButterKnife.bind), then loading. The activity is kept in AppManager while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    protected abstract void initData();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        initData();
        initView(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
