package com.teldavex.core.network.interceptor;

import com.teldavex.core.utils.GlobalUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数: tells the app's own server which app and version is calling; requests to other hosts
 * pass unchanged.
 */
public class ParamsInterceptor implements Interceptor {
    private static final String OWN_HOST = "api.app.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!OWN_HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("packageName", GlobalUtil.getPackageName())
                .header("version", GlobalUtil.getAppVersionName())
                .build());
    }
}
