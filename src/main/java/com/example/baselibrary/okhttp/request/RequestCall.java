/*
 * Wraps a finished OkHttp Request. execute hands this object and the callback to OkHttpUtils,
 * which can obtain the Call through getCall. appendHeaders is the shared helper that builders use
 * to copy their header map onto a Request.Builder.
 */
package com.example.baselibrary.okhttp.request;

import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request, sent with execute(callback).
 */
public class RequestCall {

    private final Request mRequest;
    private Call mCall;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public static void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any existing value for the key instead of appending, so each key
            // ends up with the single value from the map.
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    public Call getCall() {
        // The Call is created lazily on first use and cached, so every later getCall returns that
        // same Call.
        if (mCall == null) {
            mCall = OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest);
        }
        return mCall;
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
