/*
 * Passes every reply down the OkHttp chain unchanged, except one whose status equals
 * NetworkConstants.TOKEN_EXPIRED.
 */
package com.teldavex.core.network.interceptor;

import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.network.exception.TokenExpiredException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns an HTTP 401 reply into a TokenExpiredException, which observers report as code 401.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == NetworkConstants.TOKEN_EXPIRED) {
            // The reply is closed before throwing, because no caller receives it and so nothing
            // else would release its connection.
            response.close();
            throw new TokenExpiredException();
        }
        return response;
    }
}
