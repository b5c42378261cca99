/*
 * Builds a GET request: the params are appended to the URL's query string, the headers are added
 * through RequestCall.appendHeaders, and the request is wrapped in a RequestCall.
 */
package com.example.baselibrary.okhttp.builder;

import com.example.baselibrary.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request: the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse; addQueryParameter
        // encodes each key and value.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        RequestCall.appendHeaders(builder, headers);
        return new RequestCall(builder.build());
    }
}
