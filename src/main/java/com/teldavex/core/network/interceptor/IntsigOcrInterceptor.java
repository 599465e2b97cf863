package com.teldavex.core.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * TextIn (Intsig) OCR: signs each request with the app's credentials and turns the service's
 * {code, message, result} reply into the {code, msg, data} envelope. Other hosts pass unchanged.
 */
public class IntsigOcrInterceptor implements Interceptor {
    private static final String HOST = "api.textin.com";
    private static final String APP_ID = "YOUR_TEXTIN_APP_ID";
    private static final String SECRET_CODE = "YOUR_TEXTIN_SECRET_CODE";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder()
                .header("x-ti-app-id", APP_ID)
                .header("x-ti-secret-code", SECRET_CODE)
                .build());
        return Envelope.rewrite(response, reply -> Envelope.of(reply.get("code"), reply.get("message"), reply.get("result")));
    }
}
