/*
 * Wraps the Alipay SDK behind a lazily created singleton. startPay returns a cold Observable:
 * nothing runs until something subscribes. payV2 then runs on an io thread, and its result map is
 * turned into a PayResult that is observed on the main thread.
 */
package com.teldavex.thirdsdk.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import timber.log.Timber;

/**
 * Singleton around the Alipay SDK: the payment runs off the main thread and its result comes back
 * on the main thread as "success", "user_cancel" or the SDK's message.
 */
public class AlipayManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AlipayManager sInstance;

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_USER_CANCEL = "6001";

    private AlipayManager() {
    }

    public static AlipayManager getInstance() {
        if (sInstance == null) {
            synchronized (AlipayManager.class) {
                if (sInstance == null) {
                    sInstance = new AlipayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param orderInfo the signed order string from the server
     */
    public Observable<PayResult> startPay(Activity activity, String orderInfo) {
        // payV2 is a blocking call, so it is wrapped in fromCallable and run on Schedulers.io;
        // each subscription starts a new payment.
        return Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .map(result -> {
                    Timber.d("alipay result: %s", result);
                    return new PayResult(result);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class PayResult {
        private final String status;

        PayResult(Map<String, String> result) {
            String resultStatus = result.get("resultStatus");
            if (STATUS_SUCCESS.equals(resultStatus)) {
                status = "success";
            } else if (STATUS_USER_CANCEL.equals(resultStatus)) {
                status = "user_cancel";
            } else {
                String memo = result.get("memo");
                // Other codes prefer the SDK's memo; with an empty memo the code itself is kept,
                // and a map with no resultStatus gives the string "null" through String.valueOf.
                status = TextUtils.isEmpty(memo) ? String.valueOf(resultStatus) : memo;
            }
        }

        public String getStatus() {
            return status;
        }
    }
}
