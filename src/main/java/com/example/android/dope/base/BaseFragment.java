package com.example.android.dope.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lazy-loading fragment: inflates setContentView() into rootView, calls init() once the view
 * exists, and lazyLoad() the first time the view is visible to the user (in a ViewPager, when its
 * page is selected; elsewhere right away). A recreated view loads again.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private boolean isViewCreated;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        isViewCreated = true;
        isLoaded = false;
        init();
        tryLazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /** Layout resource of the fragment. */
    protected abstract int setContentView();

    /** Called once the view is inflated, e.g. to bind views. */
    protected abstract void init();

    /** Called the first time the view is visible, e.g. to load data. */
    protected abstract void lazyLoad();
}
