/*
 * Lazily creates one shared wrapper around the app's private preferences file, opened with the
 * application instance, and offers boolean reads and writes on it.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.android.dope.Constant;
import com.example.android.dope.DopeApplication;

/**
 * The app's settings, kept in the preferences file Constant.PREFERENCE_KEY.
 */
public class SharedPreferenceUtil {

    private static SharedPreferenceUtil sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        mPreferences = context.getSharedPreferences(Constant.PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it for the first time cannot create two instances.
     */
    public static synchronized SharedPreferenceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtil(DopeApplication.getInstance());
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }
}
