package com.example.android.dope.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.android.dope.R;
import com.example.android.dope.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of most screens: mContext, a loading dialog (showLoad/dismissLoad) and the status bar
 * style, which subclasses change by overriding setStatusBarColor().
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog mLoadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setStatusBarColor();
    }

    /**
     * White status bar with dark icons above the content.
     */
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    public void showLoad(String msg) {
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
        }
        mLoadDialog.loadDialog(msg);
    }

    public void dismissLoad() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.removeDialog();
        }
    }
}
