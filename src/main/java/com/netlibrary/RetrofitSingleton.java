/*
 * Builds one shared OkHttp client and one Retrofit proxy of NetApiService, created lazily on the
 * first getInstance call. An interceptor rebuilds each outgoing request with the headers
 * DopeOkHttpUtils.setHeaders returns at that moment. A later change in those values, such as a new
 * token, therefore reaches the next request without rebuilding the client.
 */
package com.netlibrary;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.utils.DopeOkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of NetApiService. Every request carries the app's standard headers
 * (token, applicationId, ...), read when it is sent.
 */
public class RetrofitSingleton {

    private static final String BASE_URL = "https://api.social.example/";

    /**
     * volatile makes the fully built instance visible to threads that read the field outside the
     * lock in getInstance.
     */
    private static volatile RetrofitSingleton sInstance;

    private final NetApiService mApiService;

    private RetrofitSingleton() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any value already present under the same name instead
                        // of adding a second one.
                        Request.Builder builder = chain.request().newBuilder();
                        // Read again for every request from the application instance, not cached
                        // with the client.
                        Map<String, String> headers =
                                DopeOkHttpUtils.setHeaders(DopeApplication.getInstance());
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            builder.header(entry.getKey(), entry.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Gson parses bodies into the interface's data classes, and the RxJava2 adapter lets its
        // methods return Observable.
        mApiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetApiService.class);
    }

    public static RetrofitSingleton getInstance() {
        // Cheap check that skips the lock once the instance exists.
        if (sInstance == null) {
            synchronized (RetrofitSingleton.class) {
                // Checked again under the lock, so two threads that both saw null build only one
                // client.
                if (sInstance == null) {
                    sInstance = new RetrofitSingleton();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every caller gets the same proxy, and with it the same connection pool and interceptor.
     */
    public NetApiService getsApiService() {
        return mApiService;
    }
}
