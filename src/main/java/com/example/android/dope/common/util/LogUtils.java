/*
 * Wraps Log.d so callers pass only the message.
 */
package com.example.android.dope.common.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtils {

    private static final String TAG = "dope";

    public static void debug(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(TAG, String.valueOf(message));
    }
}
