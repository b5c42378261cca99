/*
 * A lazily created singleton owns one OkHttpClient and a main-looper Handler. execute enqueues the
 * built call; in OkHttp's callback it either checks the status, parses the response through the
 * Callback and posts the result, or turns a failure into an error. Both the result and the error
 * are handed to the main thread through the Handler.
 */
package com.example.baselibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.Callback;
import com.example.baselibrary.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point of the request builders: get() and post() start a request, build() makes a
 * RequestCall and execute(Callback) sends it on the shared client. Callbacks run on the main
 * thread, except parseNetworkResponse, which runs on OkHttp's thread.
 */
public class OkHttpUtils {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        // One client for all requests, with a 10 s connect, 30 s read and 60 s write timeout.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists; the second check,
     * under the lock, stops two threads that both saw null from creating two instances.
     */
    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Static, so starting a request needs no instance; the singleton is only needed to execute it.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Sends the call. A non-2xx status or an exception from parseNetworkResponse ends in onError.
     */
    @SuppressWarnings("unchecked")
    public void execute(final RequestCall requestCall, final Callback callback) {
        // The builders set no request id, so callbacks always get 0.
        final int id = 0;
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The IOException carries the status code in its message, so a 404 reads
                    // "request failed, response code is: 404".
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response code is: "
                                + response.code()), callback, id);
                        return;
                    }
                    // Runs on OkHttp's thread, so parsing never blocks the main thread; only its
                    // result is posted.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResult(o, callback, id);
                } catch (Exception e) {
                    sendFailResult(call, e, callback, id);
                } finally {
                    // The finally block closes the body on every path, including the early return
                    // for a failed status.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback,
                                final int id) {
        // Posting to the main looper lets callbacks touch views directly.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResult(final Object object, final Callback callback, final int id) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }
}
