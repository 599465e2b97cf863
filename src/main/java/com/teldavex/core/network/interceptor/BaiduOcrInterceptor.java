package com.teldavex.core.network.interceptor;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.utils.SPUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Baidu AI: adds the access token, fetched from Baidu's token endpoint and kept in SP until it
 * expires, and turns the service's {result} or {error_code, error_msg} reply into the envelope,
 * with code 0 and an empty msg on success. Other hosts pass unchanged.
 */
public class BaiduOcrInterceptor implements Interceptor {
    private static final String HOST = "aip.baidubce.com";
    private static final String API_KEY = "YOUR_BAIDU_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
    // Baidu's codes for an invalid and an expired access token.
    private static final int TOKEN_INVALID = 110;
    private static final int TOKEN_EXPIRED = 111;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only /rest/ paths on this host get a token, so calls to the token endpoint under /oauth/
        // pass through untouched.
        if (!HOST.equals(request.url().host()) || !request.url().encodedPath().startsWith("/rest/")) {
            return chain.proceed(request);
        }
        // setQueryParameter replaces any access_token that was already on the URL rather than
        // adding a second one.
        HttpUrl url = request.url().newBuilder().setQueryParameter("access_token", getToken(chain)).build();
        Response response = chain.proceed(request.newBuilder().url(url).build());
        return Envelope.rewrite(response, reply -> {
            if (reply.has("error_code")) {
                int code = reply.get("error_code").getAsInt();
                // Removing only the token is enough, because getToken treats an empty token as
                // absent and fetches a new one on the next call. This reply is still returned as
                // an error envelope.
                if (code == TOKEN_INVALID || code == TOKEN_EXPIRED) {
                    SPUtil.remove(Constants.SP_KEY_BAIDU_ACCESS_TOKEN);
                }
                return Envelope.of(reply.get("error_code"), reply.get("error_msg"), null);
            }
            return Envelope.of(new JsonPrimitive(0), new JsonPrimitive(""), reply.get("result"));
        });
    }

    private String getToken(Chain chain) throws IOException {
        String token = SPUtil.getString(Constants.SP_KEY_BAIDU_ACCESS_TOKEN, "");
        long expires = SPUtil.getLong(Constants.SP_KEY_BAIDU_ACCESS_TOKEN_EXPIRES, 0);
        // The expiry is an epoch time in milliseconds. With the default of 0, a stored token is
        // never reused.
        if (!TextUtils.isEmpty(token) && System.currentTimeMillis() < expires) {
            return token;
        }
        HttpUrl tokenUrl = new HttpUrl.Builder().scheme("https").host(HOST).addPathSegments("oauth/2.0/token")
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", API_KEY)
                .addQueryParameter("client_secret", SECRET_KEY)
                .build();
        // The body is empty because the credentials travel in the query string.
        Request tokenRequest = new Request.Builder().url(tokenUrl).post(RequestBody.create(new byte[0], null)).build();
        // try-with-resources closes the token reply once it has been read.
        try (Response response = chain.proceed(tokenRequest)) {
            ResponseBody body = response.body();
            // A missing body becomes an empty object, which then fails the access_token check with
            // an IOException.
            JsonObject reply = body == null ? new JsonObject() : JsonParser.parseString(body.string()).getAsJsonObject();
            if (!reply.has("access_token")) {
                throw new IOException("Baidu token: " + reply);
            }
            token = reply.get("access_token").getAsString();
            long expiresIn = reply.has("expires_in") ? reply.get("expires_in").getAsLong() : 0;
            SPUtil.put(Constants.SP_KEY_BAIDU_ACCESS_TOKEN, token);
            // expires_in is in seconds. For example, 2592000 sets the expiry to now plus
            // 2,592,000,000 ms. If expires_in is absent, the expiry is now, so the next call
            // fetches again.
            SPUtil.put(Constants.SP_KEY_BAIDU_ACCESS_TOKEN_EXPIRES, System.currentTimeMillis() + expiresIn * 1000);
            return token;
        }
    }
}
