// Stand-in for China Unicom's SDK callback (a sign-in service, not rebuilt).
package com.sdk.base.api;

public interface CallBack<T> {
    void onFailed(int code, int status, String msg, String seq);

    void onSuccess(int code, String msg, int status, T response, String seq);
}
