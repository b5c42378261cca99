package com.example.android.dope.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.android.dope.R;

/**
 * Load-more row of the app's lists: a spinner while loading, a retry hint on failure and a
 * "no more" line at the end.
 */
public class LoadMoreViewCustom extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_custom;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_custom_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_custom_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_custom_end;
    }
}
