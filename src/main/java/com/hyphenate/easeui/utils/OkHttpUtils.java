/*
 * Helpers for building OkHttp requests. setHeaders assembles the common header set, including a
 * token from a login record that getUserInfoData reads from external storage, passes through
 * strEnDecodeXor and parses with Gson. Other helpers build JSON bodies, form bodies and query
 * strings. The private constructor configures a client with fixed timeouts, while the static
 * helpers take any OkHttpClient as a parameter instead.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.util.EncodingUtils;

public class OkHttpUtils {
    /**
     * Resolved once, at class load, from the external storage path.
     */
    public static final String FILE_ROOT_DIR = Environment.getExternalStorageDirectory() + "/dope/";
    public static final String USERINFO = "userInfo";
    public static final String PRIVATE_KEY = "";

    private OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        // Timeouts: 30s read, 10s connect, 60s write.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // 读取超时时间
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        // 连接超时时间
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);

        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);

        mOkHttpClient = okHttpClientBuilder.build();

    }


    /**
     * 请求头部
     *
     * @return
     */
    private static Map<String, String> headers() {
        // Fixed header values with userFrom and token left blank; setHeaders fills the same keys
        // with real values.
        Map headerMap = new HashMap();
        headerMap.put("applicationId", "2");
        headerMap.put("applicationClientType", "3");
        headerMap.put("buildVersion", "1");
        headerMap.put("userFrom", "");
        headerMap.put("token", "");

        return headerMap;

    }


    /**
     * 获取网络数据
     *
     * @param client
     * @param request
     * @return
     */
    public static Call getResponse(OkHttpClient client, Request request) {
        // Returns the Call without running it; the caller must execute or enqueue it.
        return client.newCall(request);
    }


    /**
     * 构建 JSON 请求体
     *
     * @param str
     * @return
     */
    public static RequestBody setRequsetBody(String str) {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json:charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, str);

        return body;
    }


    /**
     * 设置 headers
     *
     * @param application
     * @return
     */
    public static Headers setHeaders(Context application, String type) {
        // A HashMap, so the header order is not fixed.
        Map<String, String> headerMap = new HashMap();
        headerMap.put("userFrom", Util.getChannelName(application));
        Log.d("channelName","setHeaders: "+Util.getChannelName(application));
        Log.d("channelName","AnalyticsConfig.getChannel: "+AnalyticsConfig.getChannel(application));
        headerMap.put("applicationId", "2");
        headerMap.put("applicationClientType", "3");
        // The version name with its dots removed, e.g. "1.2.3" becomes "123".
        headerMap.put("buildVersion", getVerNameToInt(application));
        // Each getUserInfoData call rereads and reparses the file, so when the record exists it is
        // read twice. A missing record gives an empty token header.
        if (getUserInfoData() != null) {
            headerMap.put("token", getUserInfoData().getData().getToken());
        } else {
            headerMap.put("token", "");
        }

        // type must be non-null; only exactly "json" adds the Content-Type header.
        if (type.equals("json")){
            headerMap.put("Content-Type","application/json");
        }

        Headers.Builder headerBulid = new Headers.Builder();

        for (Object key : headerMap.keySet()) {
            String key_next = key.toString();
            headerBulid.add(key_next, headerMap.get(key_next));
            // The token is masked as "***" in the log; every other header value is logged in plain
            // text.
            Log.d("get http", "get_headers===" + key_next + "====" + ("token".equals(key_next) ? "***" : headerMap.get(key_next)));
        }
        return headerBulid.build();
    }



    /**
     * 读取保存的用户信息文本
     *
     * @return
     */
    public static LoginData getUserInfoData() {
        String filePath = FILE_ROOT_DIR + USERINFO;
        if (!new File(filePath).exists()) {
            return null;
        }
        LoginData loginData = null;
        // The stored text is XOR-encoded, so it is decoded before the JSON parse.
        String str = strEnDecodeXor(readFileData(filePath, "UTF-8"));
        Gson gson = new Gson();
        try {
            loginData = gson.fromJson(str, LoginData.class);
        } catch (JsonSyntaxException e) {
        } catch (IllegalArgumentException e) {
        }
        // Malformed JSON is swallowed and yields null, just like a missing file; Gson also returns
        // null for empty text.
        return loginData;
    }

    /**
     * 通过文件路径读取文件文本
     *
     * @param path
     * @param enc
     * @return
     */
    public static String readFileData(String path, String enc) {
        String str = "";

        try {
            if (!new File(path).exists()) {
                return str;
            }
            FileInputStream fin = new FileInputStream(path);
            // The buffer is sized from available() and filled with one read, then decoded with the
            // given charset.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);

            str = EncodingUtils.getString(buffer, enc);  //再次向字符串赋值

            fin.close();
        } catch (Exception e) {
        }

        // A missing file or any exception returns an empty string.
        return str;
    }

    /**
     * 简单异或加密解密
     *
     * @return
     */
    public static String strEnDecodeXor(String codetext) {
        String plaintext = "";
        String strKey = "";
        int lenKey = 0, lenCode = 0;
        int i = 0, j = 0;
        lenKey = strKey.length();
        lenCode = codetext.length();
        //对字符串循环异或
        for (i = 0; i < lenCode; i++) {
            // The key character cycles by position modulo the key length. Because XOR is its own
            // inverse, the same call both encodes and decodes.
            j = i % lenKey;  //取余运算
            plaintext += String.valueOf((char) (codetext.charAt(i) ^ strKey.charAt(j)));
        }
        return (plaintext);
    }

    /**
     * 去掉版本名中的点，转换成数字形式的字符串
     */
    public static String getVerNameToInt(Context context) {
        String verName = "";
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            verName = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the name stays empty and an empty string is returned.
        return verName.replaceAll("\\.", "");
    }

    /**
     * Builds a form-encoded body; a null map gives an empty form. Parameter values are logged in
     * plain text.
     */
    private static RequestBody SetRequestBody(Map<String, String> paramsMap) {
        FormBody.Builder builder = new FormBody.Builder();
        if (paramsMap != null) {
            for (Object key : paramsMap.keySet()) {
                String key_next = key.toString();
                builder.add(key_next, paramsMap.get(key_next));
                Log.d("post http", "post_Params===" + key_next + "====" + paramsMap.get(key_next));
            }
        }

        return builder.build();
    }

    private static String setUrlParams(Map<String, String> paramsMap) {
        String strParams = "";
        if (paramsMap != null) {
            for (Object key : paramsMap.keySet()) {
                String key_next = key.toString();
                // Every pair gets a leading "&", so {a=1, b=2} gives "&a=1&b=2" in map order. Keys
                // and values are not URL-encoded, and a null map gives an empty string.
                strParams += "&" + key_next + "=" + paramsMap.get(key_next);
            }
        }
        return strParams;
    }

}
