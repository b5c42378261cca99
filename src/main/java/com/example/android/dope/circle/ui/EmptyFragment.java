/*
 * A placeholder fragment that only inflates the empty_fragment layout; its init and lazyLoad hooks
 * do nothing.
 */
package com.example.android.dope.circle.ui;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    protected int setContentView() {
        return R.layout.empty_fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void lazyLoad() {

    }
}
