package com.example.baselibrary.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request. parseNetworkResponse runs on OkHttp's thread and turns the response into T;
 * onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
