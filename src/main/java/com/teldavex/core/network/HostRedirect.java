package com.teldavex.core.network;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points the app at another server: the JVM system property
 * {@value #PROPERTY}, an origin such as http://127.0.0.1:8080. When it is set, every request keeps
 * its path and query and goes to that origin; unset, the code's own URLs stay.
 */
public final class HostRedirect {
    public static final String PROPERTY = "smxzs.server.origin";

    private HostRedirect() {
    }

    private static HttpUrl origin() {
        String origin = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(origin) ? null : HttpUrl.parse(origin);
    }

    public static HttpUrl apply(HttpUrl url) {
        HttpUrl origin = origin();
        if (origin == null) {
            return url;
        }
        return url.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }

    public static String apply(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : apply(parsed).toString();
    }

    /**
     * Added last, so the interceptors before it still see the request's own host.
     */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(apply(request.url())).build());
        };
    }
}
