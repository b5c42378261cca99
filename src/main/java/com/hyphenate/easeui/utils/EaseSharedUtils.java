/*
 * Stores per-user message-ring switches as booleans in the private "cache" preferences file, keyed
 * by uid and user name joined with an underscore.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EaseSharedUtils {

    /**
     * Cached from whichever Context comes first; later calls reuse it.
     */
    private static SharedPreferences sha;

    public static SharedPreferences getCacheShared(Context context) {
        if (sha == null) {
            sha = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        }
        return sha;
    }


    public static boolean isEnableMsgRing(Context context, String uid, String mEaseUserName) {
        // Unset keys read as false, so ringing stays off until enabled.
        return getCacheShared(context).getBoolean(uid + "_" + mEaseUserName, false);
    }

    public static void setEnableMsgRing(Context context, String uid, String mEaseUserName, boolean isChecked) {
        SharedPreferences pres = getCacheShared(context);
        SharedPreferences.Editor editor = pres.edit();
        editor.putBoolean(uid + "_" + mEaseUserName, isChecked);
        // apply writes to disk asynchronously, but the next read already sees the new value.
        editor.apply();
    }


}
