/*
 * Reports whether the active network is connected, returning false when there is no connectivity
 * service or no active network.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

    /**
     * Whether a network connection is up.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // info can exist while not yet connected.
        return info != null && info.isConnected();
    }
}
