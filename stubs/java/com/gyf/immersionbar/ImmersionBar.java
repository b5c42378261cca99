/*
 * Stand-in for ImmersionBar 3.x (com.gyf.immersionbar, not served for android.support): the
 * static entry points and chained setters the app calls, applied to the Activity's window on init().
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the Activity under a transparent (or coloured) status bar. A title bar view gets the
 * status bar height added on top; fitsSystemWindows makes the content keep clear of the bar.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private boolean mFits;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private View mTitleBar;
    private boolean mTransparentNavigation;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Builds a fresh instance on each call; the library reuses one per Activity, so earlier
        // settings carry over there.
        return new ImmersionBar(activity);
    }

    /** Height in px of the system status bar. */
    public static int getStatusBarHeight(Fragment fragment) {
        Resources res = fragment.getActivity() != null
                ? fragment.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return titleBar(view, true);
    }

    /** The flag only concerns colour transforms, which this stand-in does not do. */
    public ImmersionBar titleBar(View view, boolean statusBarColorTransformEnable) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        mTransparentNavigation = true;
        return this;
    }

    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mTransparentNavigation = true;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        if (mTransparentNavigation) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mTransparentNavigation) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mDarkFont) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(ui);

        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (mFits && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
        if (mTitleBar != null) {
            int height = getStatusBarHeight(mActivity);
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            // Adds the bar height again on every init and leaves wrap or match heights alone; the
            // library marks the view so it is adjusted once, and measures such heights.
            if (lp != null && lp.height > 0) {
                lp.height += height;
                mTitleBar.setLayoutParams(lp);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
        if (mKeyboardEnable) {
            // Only sets the soft input mode; the library also watches the layout to pad the
            // content above the keyboard.
            window.setSoftInputMode(mKeyboardMode);
        }
    }
}
