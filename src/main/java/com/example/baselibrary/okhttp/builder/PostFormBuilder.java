/*
 * Builds a POST whose form-encoded body holds every entry of params, adds the headers, and wraps
 * the resulting OkHttp Request in a RequestCall.
 */
package com.example.baselibrary.okhttp.builder;

import com.example.baselibrary.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST request: the params go into a form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        // With no params the body is an empty form, and the request is still sent as a POST.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        RequestCall.appendHeaders(builder, headers);
        return new RequestCall(builder.build());
    }
}
