/*
 * Holds a separate OkHttp client and one Retrofit proxy of DownloadApi for file downloads, both
 * created on the first getApi call. getOkHttpClient is reached only inside getApi's lock, so the
 * client is built once.
 */
package com.teldavex.core.network.download;

import java.util.concurrent.TimeUnit;

import com.teldavex.core.network.HostRedirect;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件下载使用的独立okhttp客户端
 */
public class DownloadClient {
    private static final String BASE_URL = "https://api.app.example";
    private static final int DEFAULT_CONNECT_TIME = 30;
    private static OkHttpClient mClient;
    private static volatile DownloadApi sApi;

    private DownloadClient() {
    }

    private static OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            // This client has only the host setting's interceptor and sets only a connect timeout,
            // so streamed files bypass the params, logging and OCR interceptors of ApiClient.
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(HostRedirect.interceptor())
                    .build();
        }
        return mClient;
    }

    /**
     * 双重校验锁获取下载API实例
     */
    public static DownloadApi getApi() {
        // No converter factory is added, so Retrofit's built-in handling returns each reply as a
        // raw ResponseBody for streaming.
        if (sApi == null) {
            synchronized (DownloadClient.class) {
                if (sApi == null) {
                    sApi = new Retrofit.Builder().baseUrl(BASE_URL)
                            .client(getOkHttpClient())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(DownloadApi.class);
                }
            }
        }
        return sApi;
    }
}
