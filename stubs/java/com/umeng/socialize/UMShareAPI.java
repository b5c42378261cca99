/**
 * Stand-in for the Umeng share SDK (not served). Signing in with a platform answers at once, on the
 * main thread, with this install's own user: a "unionid" made on first use and kept in
 * SharedPreferences, so the same install always signs in as the same platform user.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The platforms' result screens never open here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences prefs = activity.getApplicationContext()
                .getSharedPreferences("umeng_share", Context.MODE_PRIVATE);
        String unionId = prefs.getString("unionid", null);
        if (unionId == null) {
            unionId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unionid", unionId).apply();
        }
        final Map<String, String> info = new HashMap<>();
        info.put("unionid", unionId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 2, info);
        });
    }

    public void release() {
    }
}
