/** Stand-in for zhy okhttputils 2.6 OkHttpUtils (not served): GET requests on OkHttp 3 with callbacks on the main thread. */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
