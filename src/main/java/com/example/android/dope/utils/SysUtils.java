package com.example.android.dope.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.example.android.dope.party.common.PartyService;
import com.hyphenate.easeui.utils.OkHttpUtils;

/**
 * App and system state.
 */
public class SysUtils {

    /**
     * The version name without dots, e.g. "1.2.0" gives "120".
     */
    public static String getVerNameToInt(Context context) {
        return OkHttpUtils.getVerNameToInt(context);
    }

    /**
     * Whether the party (voice room) service is running, i.e. the user is in a party.
     */
    public static boolean isPartyServiceRunning(Context context) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info
                : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PartyService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
