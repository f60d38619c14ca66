/*
 * Gives subclass fragments a fixed setup order once the host activity is created: views first,
 * then data from the saved state, then listeners.
 */
package com.talvolor.usedbooks.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment
{
    protected abstract void initView();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views come first so that initData and initListener can use them.
        initView();
        initData(savedInstanceState);
        initListener();
    }
}
