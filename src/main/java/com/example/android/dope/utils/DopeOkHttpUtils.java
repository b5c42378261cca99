/*
 * Collects the app's OkHttp helpers: building the common header set of app id, client type, build
 * version, channel and login token; wrapping JSON or form data as request bodies; turning a client
 * and request into a Call; and reading whether a reply reports success. The public helpers are
 * static, so callers pass their own OkHttpClient and Context. A typical request combines
 * setHeaders(context, "json") and setRequsetBody(json) into a Request, then runs
 * getResponse(client, request). The token is read from Util.getUserInfoData() each time a header
 * set is built, so a login or logout counts from the next request.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.util.Log;

import com.example.android.dope.DopeApplication;
import com.umeng.analytics.AnalyticsConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OKHttp 공유 부분 정리
 */

public class DopeOkHttpUtils {

    private OkHttpClient mOkHttpClient;
    /**
     * This interceptor stamps fixed app headers onto each request through a client built from this
     * builder. addHeader appends rather than replaces, so a request that already has one of these
     * names carries both values.
     */
    OkHttpClient.Builder mBuilder =
        new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                    .addHeader("applicationId", "2")//app id
                    .addHeader("applicationClientType", "3")
                    .addHeader("buildVersion",
                        SysUtils.getVerNameToInt(DopeApplication.getInstance()))//build版本号
                    .addHeader("userFrom", "xiaomi")//用户来源
                    .addHeader("token", "")
                    .addHeader("Content-Type", "application/json")
                    .build();
                return chain.proceed(request);
            }
        });

    /**
     * Uses the same header names with fixed values and no Content-Type. Unlike setHeaders, it
     * reads neither the channel nor the login state.
     */
    private static Map<String,String> headers(){
        Map<String,String> map = new HashMap<>();
        map.put("applicationId","2");
        map.put("applicationClientType","3");
        map.put("buildVersion","1");
        map.put("userFrom","xiaomi");
        map.put("token","");
        return map;
    }

    private DopeOkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.readTimeout(30, TimeUnit.SECONDS);//读取超时
        // OkHttp applies the read and write timeouts to each operation, not to the whole transfer,
        // so a slow but steady exchange can run longer than these figures.
        builder.connectTimeout(10, TimeUnit.SECONDS);//连接超时
        builder.writeTimeout(60, TimeUnit.SECONDS);//写入超时
        mOkHttpClient = builder.build();  //构建OkHttpClient对象
    }

    /**
     * 패키지 메소드，요청으로 Call 생성
     */
    public static Call getResponse(OkHttpClient client, Request request){
        // The Call has not run yet; the caller picks execute() for a blocking reply or enqueue()
        // for a callback.
        Call call = client.newCall(request);
        return call;
    }

    /**
     * Whether an update reply says it was stored: a successful HTTP status and code 0 in its JSON
     * body. The reply is closed; a body that isn't such JSON counts as not stored.
     */
    public static boolean isSaved(Response response) throws IOException {
        try {
            // isSuccessful is checked first, so an error reply's body is never parsed. A body
            // without a "code" key throws JSONException and so yields false.
            return response.isSuccessful() && new JSONObject(response.body().string()).getInt("code") == 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } finally {
            response.close();
        }
    }

    /**
     * 패키지 메소드，JSON 문자열로 RequestBody 생성
     */
    public static RequestBody setRequsetBody(String str){
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),str);
        return body;
    }

    /**
     * 패키지 메소드，헤더 패러미터 생성
     */
    public static Map<String, String> setHeaders(Context context) {
        Map<String, String> headerMap = new HashMap<String, String>();
        // userFrom here comes from Util.getChannelName, not from the interceptor's fixed value.
        headerMap.put("userFrom", Util.getChannelName(context));
        // Null user info means nobody is logged in, and the token header is still sent.
        if (Util.getUserInfoData() != null) {
            headerMap.put("token", Util.getUserInfoData().getData().getToken());
        } else {
            headerMap.put("token", "");
        }
        headerMap.put("applicationId", "2");
        headerMap.put("applicationClientType", "3");
        headerMap.put("buildVersion", SysUtils.getVerNameToInt(context));
        return headerMap;
    }

    /**
     * 패키지 메소드，헤더 패러미터 생성
     */
    public static Headers setHeaders(Context context, String format) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("userFrom", Util.getChannelName(context));
        Log.d("channelName", "setHeaders: "+Util.getChannelName(context));
        Log.d("channelName", "AnalyticsConfig.getChannel: "+AnalyticsConfig.getChannel(context));
        headerMap.put("applicationId", "2");
        headerMap.put("applicationClientType", "3");
        headerMap.put("buildVersion", SysUtils.getVerNameToInt(context));
        if (Util.getUserInfoData() != null) {
            headerMap.put("token", Util.getUserInfoData().getData().getToken());
        } else {
            headerMap.put("token", "");
        }
        //format为json时加入Content-Type
        if (format.equals("json")) {
            headerMap.put("Content-Type", "application/json");
        }
        Headers.Builder header = new Headers.Builder();
        // HashMap iteration order is not insertion order, so the order of headers on the wire may
        // differ from the puts above. The token value is masked in the log; the other headers are
        // logged as they are.
        for (String key : headerMap.keySet()) {
            String get_key = key.toString();
            header.add(get_key, headerMap.get(get_key));
            Log.d("get http", "get_headers===" + get_key + "===="
                    + ("token".equals(get_key) ? "***" : headerMap.get(get_key)));
        }
        return header.build();
    }

    /**
     * form 형식 RequestBody 생성
     */
    private static RequestBody SetRequestBody(Map<String, String> mapParams) {
        FormBody.Builder params = new FormBody.Builder();
        // A null map gives an empty form body rather than an error.
        if (mapParams != null) {
            for (String key : mapParams.keySet()) {
                String get_key = key.toString();
                params.add(get_key, mapParams.get(get_key));
                Log.d("post http", "post_Params===" + get_key + "====" + mapParams.get(get_key));
            }
        }
        return params.build();
    }

    private static String setUrlParams(Map<String, String> params){
        String paramsUrl="";

        if (params!=null){
            for (String keys:params.keySet()){
                String key = keys.toString();
                // Each pair is prefixed with "&" and nothing is URL-encoded. For example, {page=2}
                // gives "&page=2", and a null or empty map gives an empty string. The caller must
                // append the result after a query that already has "?" and pass values that are
                // already URL-safe.
                paramsUrl = paramsUrl+"&"+key+"="+params.get(key);
            }
        }
        return paramsUrl;
    }

    public static void addHeader(Context context){
        // Uses the same header interceptor as mBuilder, except that the build version is read from
        // the given context.
        new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();
                        Request request = original.newBuilder()
                                .addHeader("applicationId", "2")//app id
                                .addHeader("applicationClientType", "3")
                                .addHeader("buildVersion",
                                        SysUtils.getVerNameToInt(context))//build版本号
                                .addHeader("userFrom", "xiaomi")//用户来源
                                .addHeader("token", "")
                                .addHeader("Content-Type", "application/json")
                                .build();
                        return chain.proceed(request);
                    }
                });
    }
}
