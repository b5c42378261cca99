/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): its logger. */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
