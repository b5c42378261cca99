package com.example.android.dope.utils;

import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files to the object storage with an upload token fetched from system-rest/bucket-token.
 * Results go to the callback set with setQiniuUpFileCallBack: the stored key on success, "" (or
 * an empty list) on failure. upImageFile(String, ..) reports on the main thread; upFile and
 * upImageFile(List, ..) upload one after another on a worker thread and report from it.
 */
public class QiNiuUtil {

    private static final String TAG = "QiNiuUtil";
    /** Upload host of the storage zone. */
    private static final String UPLOAD_HOST = "upload.qiniup.example";

    private static UploadManager sUploadManager;
    private static QiniuUpFileCallBack sCallBack;
    private static long sLastKeyTime;

    public interface QiniuUpFileCallBack {
        void onQiniuUpFileListener(List<String> list);

        void onQiniuUpFileSingleListener(String key);
    }

    public static void setQiniuUpFileCallBack(QiniuUpFileCallBack callBack) {
        sCallBack = callBack;
    }

    public static synchronized UploadManager initQiniu() {
        if (sUploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{UPLOAD_HOST}))
                    .useHttps(true)
                    .build();
            // Upload statistics are kept on the device, not sent to the vendor's log server.
            com.qiniu.android.collect.Config.isUpload = false;
            sUploadManager = new UploadManager(config);
        }
        return sUploadManager;
    }

    /**
     * Uploads one picture under the key userId/time.ext.
     */
    public static void upImageFile(String path, String token) {
        initQiniu().put(path, imageKey(path), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.d(TAG, "upImageFile: " + key + ", " + info);
                if (sCallBack != null) {
                    sCallBack.onQiniuUpFileSingleListener(info.isOK() ? key : "");
                }
            }
        }, null);
    }

    /**
     * Uploads the pictures in order; the list of keys is reported once all are stored, or empty
     * if any of them fails.
     */
    public static void upImageFile(final List<String> paths, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> keys = new ArrayList<>();
                for (String path : paths) {
                    String key = imageKey(path);
                    ResponseInfo info = initQiniu().syncPut(path, key, token, null);
                    Log.d(TAG, "upImageFile: " + key + ", " + info);
                    if (!info.isOK()) {
                        keys.clear();
                        break;
                    }
                    keys.add(key);
                }
                if (sCallBack != null) {
                    sCallBack.onQiniuUpFileListener(keys);
                }
            }
        }).start();
    }

    /**
     * Uploads a file under the key the caller chose.
     */
    public static void upFile(final String path, final String key, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = initQiniu().syncPut(path, key, token, null);
                Log.d(TAG, "upFile: " + key + ", " + info);
                if (sCallBack != null) {
                    sCallBack.onQiniuUpFileSingleListener(info.isOK() ? key : "");
                }
            }
        }).start();
    }

    /**
     * userId/time.ext, with a time that never repeats within the process.
     */
    private static String imageKey(String path) {
        long time;
        synchronized (QiNiuUtil.class) {
            time = Math.max(System.currentTimeMillis(), sLastKeyTime + 1);
            sLastKeyTime = time;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        return Util.getUserInfoData().getData().getUserId() + "/" + time + ext;
    }
}
