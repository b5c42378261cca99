package com.example.android.dope.runtimepermissions;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the outcome of the runtime permission requests the screens pass on to it.
 */
public class PermissionsManager {

    private static PermissionsManager sInstance;

    /** Last grant result (PackageManager.PERMISSION_*) of each permission asked for. */
    private final Map<String, Integer> mResults = new HashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            mResults.put(permissions[i], results[i]);
        }
    }
}
