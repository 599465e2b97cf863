/*
 * Lazily builds one shared OkHttp client and one Retrofit instance on it, and hands out a Retrofit
 * proxy through getApi. Creation runs getApi, then getRetrofit, then getOkHttpClient. The last two
 * are reached only inside getApi's synchronized block, so each object is built once even though
 * their own null checks take no lock. Calls through the proxy pass the params, logging, two OCR
 * and host interceptors before the network, and bodies are converted with Gson.
 */
package com.teldavex.core.network;

import com.google.gson.GsonBuilder;
import com.teldavex.core.network.interceptor.BaiduOcrInterceptor;
import com.teldavex.core.network.interceptor.IntsigOcrInterceptor;
import com.teldavex.core.network.interceptor.ParamsInterceptor;
import com.teldavex.core.network.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * OkHttp客户端、Retrofit配置
 */
public class ApiClient {
    private static final String BASE_URL = "https://api.app.example"; // 接口地址
    private static final int DEFAULT_CONNECT_TIME = 30; //连接超时时间设置
    private static final int DEFAULT_READ_TIME = 30; // 读取超时时间设置
    private static final int DEFAULT_WRITE_TIME = 30; // 写入超时时间设置
    private static OkHttpClient mOkHttpClient; // okhttp客户端实例
    private static Retrofit mRetrofit; // Retrofit客户端实例
    private static volatile Object sApi; // Retrofit接口API实例，锁机制双重校验

    // 获取okhttp客户端
    private static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            // Application interceptors run in the order added, so each one sees the request as
            // changed by those before it, and the host interceptor acts last on the outgoing
            // request. Every timeout here is 30 seconds.
            mOkHttpClient = new OkHttpClient.Builder().connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(getParamsInterceptor())
                    .addInterceptor(getHttpLoggingInterceptor())
                    .addInterceptor(getIntsigOcrInterceptor())
                    .addInterceptor(getBaiduOcrInterceptor())
                    .addInterceptor(HostRedirect.interceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    // 获取拦截器
    private static Interceptor getParamsInterceptor() {
        return new ParamsInterceptor();
    }

    private static Interceptor getTokenInterceptor() {
        return new TokenInterceptor();
    }

    private static Interceptor getIntsigOcrInterceptor() {
        return new IntsigOcrInterceptor();
    }

    // 添加百度OCR拦截器
    private static Interceptor getBaiduOcrInterceptor() {
        return new BaiduOcrInterceptor();
    }

    // 日志拦截器
    private static Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Timber.d(message));
        // At level NONE the interceptor passes calls through and Timber receives no lines.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    private static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // serializeNulls writes null fields as JSON null instead of leaving them out of
            // request bodies.
            mRetrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().serializeNulls().create())) //禁止HTML字符转义
                    .build();
        }
        return mRetrofit;
    }

    public static <T> T getApi(Class<T> clazz) {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second check stops two threads from both creating it. The proxy is made from the class
        // given on the first call, and every later call returns that same object cast to T.
        if (sApi == null) {
            synchronized (ApiClient.class) {
                if (sApi == null) {
                    sApi = getRetrofit().create(clazz);
                }
            }
        }
        return (T) sApi;
    }
}
