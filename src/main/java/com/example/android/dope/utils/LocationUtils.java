/*
 * Singleton with one shared listener. Each request goes through a permission check, then a
 * provider check, then a scan of cached fixes, and every outcome is posted as a Runnable to a
 * main-thread Handler. The listener is read when that Runnable runs, not when the request starts,
 * so replacing it in between redirects the result.
 */
package com.example.android.dope.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Finds the device's position. LocationRxPerOpenGps asks for the location permission, opens the
 * location settings (request code OPEN_GPS_RESULT) when location is off, and reports the last
 * known position to the listener, or onFailed when there is none. Results are posted to the main
 * thread, so a listener set right after the call still gets them.
 */
public class LocationUtils {

    /**
     * Passed with the settings intent; by the time that screen returns, the request has already
     * posted onFailed, so getting a position means calling LocationRxPerOpenGps again.
     */
    public static final int OPEN_GPS_RESULT = 1001;

    private static LocationUtils sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every caller of the singleton, so with two requests in flight both results go to
     * whichever listener was set last.
     */
    private OnLocationListener mListener;

    public interface OnLocationListener {
        void onSucess(double latitude, double longitude);

        void onFailed();
    }

    public static synchronized LocationUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LocationUtils();
        }
        return sInstance;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mListener = listener;
    }

    public static boolean isLocServiceEnable(FragmentActivity activity) {
        LocationManager manager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; a null LocationManager counts as
        // off.
        return manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @SuppressLint("CheckResult")
    public void LocationRxPerOpenGps(final FragmentActivity activity) {
        // RxPermissions emits a single true only when both permissions are granted.
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            postFailed();
                        } else if (!isLocServiceEnable(activity)) {
                            // Opening settings does not wait for the user: onFailed is posted
                            // right away.
                            activity.startActivityForResult(
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                    OPEN_GPS_RESULT);
                            postFailed();
                        } else {
                            postLastKnownLocation(activity);
                        }
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void postLastKnownLocation(FragmentActivity activity) {
        LocationManager manager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are scanned, and the newest fix wins: for example, a GPS fix with
        // time 1000 loses to a network fix with time 2000.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // Null when no enabled provider has a cached fix, since this class reads cached fixes only
        // and never requests updates.
        if (best == null) {
            postFailed();
            return;
        }
        final double latitude = best.getLatitude();
        final double longitude = best.getLongitude();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSucess(latitude, longitude);
                }
            }
        });
    }

    private void postFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailed();
                }
            }
        });
    }
}
