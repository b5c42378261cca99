/*
 * Converts dp and sp values to pixels, reads the install channel from manifest meta-data, and
 * stores the signed-in user's LoginData as Gson JSON in one file. getUserInfoData, setUserInfoData
 * and signOut are synchronized on the class, so within this process a read cannot overlap a write
 * or a delete. Whether the file exists is what marks a user as signed in.
 */
package com.example.baselibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.baselibrary.Constant;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Unit conversion, the channel name, and the signed-in user's LoginData, kept as JSON in the file
 * Constant.FILE_ROOT_DIR + Constant.USERINFO (the app's Util extends this class).
 */
public class Util {

    private static final String TAG = "Util";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float sp2Px(Context context, float spValue) {
        // No rounding is applied here: 14 sp at scaledDensity 3 returns 42.0.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The install channel from the UMENG_CHANNEL meta-data of the manifest, "" if it has none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is read with get() and converted with String.valueOf, so a channel that
            // the manifest holds as a number is also returned as text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getChannelName: " + e);
        }
        return "";
    }

    private static File userInfoFile() {
        return new File(Constant.FILE_ROOT_DIR + Constant.USERINFO);
    }

    /**
     * A fresh copy of the stored login data on each call, or null when nobody is signed in.
     */
    public static synchronized LoginData getUserInfoData() {
        File file = userInfoFile();
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop keeps reading until that many
            // bytes have arrived or the stream ends early, and only the bytes actually read are
            // decoded.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Each call parses the file again and returns a new object. An empty file makes Gson
            // return null, the same as when no user is stored.
            return new Gson().fromJson(new String(buffer, 0, read, UTF_8), LoginData.class);
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "getUserInfoData: " + e);
            return null;
        }
    }

    public static synchronized void setUserInfoData(LoginData loginData) {
        File file = userInfoFile();
        // The parent folder is created first so that the very first save can write the file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates the file, so the new JSON fully replaces the old. An
            // IOException is only logged, which leaves the caller unaware of the failure.
            out.write(new Gson().toJson(loginData).getBytes(UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "setUserInfoData: " + e);
        }
    }

    /**
     * Forgets the signed-in user.
     */
    public static synchronized void signOut() {
        // Once the file is gone, getUserInfoData returns null.
        userInfoFile().delete();
    }
}
