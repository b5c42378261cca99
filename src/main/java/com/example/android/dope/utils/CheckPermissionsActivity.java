/*
 * Activity base class that, on its first resume, checks four storage and location permissions and
 * requests all ungranted ones together in one call. isNeedCheck is cleared before the request, so
 * later resumes, including the one after the permission dialog closes, never ask again.
 */
package com.example.android.dope.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.example.android.dope.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity of the login screens that asks, once per screen, for the storage and location
 * permissions the app needs and the user has not granted yet.
 */
public class CheckPermissionsActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            // Cleared first because the system dialog pauses and then resumes this activity;
            // without it, each resume would reopen the request.
            isNeedCheck = false;
            List<String> denied = new ArrayList<>();
            for (String permission : NEED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (!denied.isEmpty()) {
                // Request code 0 identifies this batch in the activity's permission-result
                // callback.
                ActivityCompat.requestPermissions(this,
                        denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }
}
