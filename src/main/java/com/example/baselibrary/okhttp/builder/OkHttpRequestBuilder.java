/*
 * Holds the url, header map and parameter map that a concrete builder turns into a RequestCall.
 * Each setter stores its value and returns this cast to T so calls can be chained. build() is left
 * to subclasses such as PostFormBuilder. params(...) replaces the whole map, so it discards
 * anything added earlier with addParams.
 */
package com.example.baselibrary.okhttp.builder;

import com.example.baselibrary.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders: url, headers and params, each returning the concrete
 * builder so calls can be chained.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        if (this.params == null) {
            // The map is created on the first addParams call. A LinkedHashMap keeps the parameters
            // in the order they were added, and a repeated key overwrites the earlier value. After
            // params(map), addParams writes into the caller's map.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
