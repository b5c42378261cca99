package com.example.android.dope.base;

/**
 * Same surface as BaseActivity (mContext, showLoad/dismissLoad, setStatusBarColor).
 */
public class BaseStatusbarActivity extends BaseActivity {
}
