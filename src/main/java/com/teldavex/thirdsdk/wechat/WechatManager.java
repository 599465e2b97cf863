/*
 * Wraps the WeChat OpenSDK behind a lazily created singleton that keeps one IWXAPI and one pending
 * emitter per request kind. init must run first; without it, both requests answer at once with
 * "wechat_unavailable". A request stores its emitter and sends to WeChat. Later, onResp, reached
 * through handleIntent, picks the auth or pay emitter by response type, clears it and emits the
 * mapped status.
 */
package com.teldavex.thirdsdk.wechat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Map;

import timber.log.Timber;

/**
 * Singleton around the WeChat OpenSDK: sign-in and payment. WeChat answers through the app's
 * wxapi activities, which hand the intent to handleIntent; the answer then completes the
 * Observable of the request as "success", "user_cancel" or WeChat's message.
 */
public class WechatManager {

    private static volatile WechatManager sInstance;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Null until init; while it is null, handleIntent drops intents and requests fail fast.
     */
    private IWXAPI mApi;
    /**
     * Only the newest request of each kind is held: a second sendAuthRequest before an answer
     * replaces the first emitter, which then gets no result.
     */
    private ObservableEmitter<WechatResult> mAuthEmitter;
    private ObservableEmitter<WechatResult> mPayEmitter;

    private WechatManager() {
    }

    public static WechatManager getInstance() {
        if (sInstance == null) {
            synchronized (WechatManager.class) {
                if (sInstance == null) {
                    sInstance = new WechatManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    /**
     * Emits one result whose getResult() is the auth code on success.
     */
    public Observable<WechatResult> sendAuthRequest() {
        // Observable.create defers the work, so the request goes out on subscribe and each new
        // subscription sends another one.
        return Observable.create(emitter -> {
            mAuthEmitter = emitter;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A fresh state for each request, taken from the current time.
            req.state = String.valueOf(System.currentTimeMillis());
            // When WeChat cannot be asked, the emitter is cleared first so a later onResp cannot
            // reach it, and the caller gets a completed result at once.
            if (mApi == null || !mApi.sendReq(req)) {
                mAuthEmitter = null;
                emitter.onNext(new WechatResult("wechat_unavailable", null));
                emitter.onComplete();
            }
        });
    }

    /**
     * @param params the order's pay parameters: appid, partnerid, prepayid, package, noncestr,
     *               timestamp, sign
     */
    public Observable<WechatResult> sendPayRequest(Map<String, String> params) {
        return Observable.create(emitter -> {
            mPayEmitter = emitter;
            PayReq req = new PayReq();
            // Values are copied by key as given; a missing key leaves that PayReq field null.
            req.appId = params.get("appid");
            req.partnerId = params.get("partnerid");
            req.prepayId = params.get("prepayid");
            req.packageValue = params.get("package");
            req.nonceStr = params.get("noncestr");
            req.timeStamp = params.get("timestamp");
            req.sign = params.get("sign");
            if (mApi == null || !mApi.sendReq(req)) {
                mPayEmitter = null;
                emitter.onNext(new WechatResult("wechat_unavailable", null));
                emitter.onComplete();
            }
        });
    }

    /**
     * Called by the wxapi activities with the intent WeChat started them with.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (mApi != null) {
            mApi.handleIntent(intent, handler);
        }
    }

    /**
     * The answer to the last request of its kind.
     */
    public void onResp(BaseResp resp) {
        Timber.d("wechat resp, type: %d, errCode: %d", resp.getType(), resp.errCode);
        String status;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            status = "success";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            status = "user_cancel";
        } else {
            // Other codes keep WeChat's errStr or fall back to the code itself; for example,
            // errCode -5 with an empty errStr gives status "-5".
            status = TextUtils.isEmpty(resp.errStr) ? String.valueOf(resp.errCode) : resp.errStr;
        }
        ObservableEmitter<WechatResult> emitter;
        String result = null;
        // Any response that is not a SendAuth.Resp is treated as the pay answer.
        if (resp instanceof SendAuth.Resp) {
            emitter = mAuthEmitter;
            mAuthEmitter = null;
            // The auth code travels as result; pay answers leave result null.
            result = ((SendAuth.Resp) resp).code;
        } else {
            emitter = mPayEmitter;
            mPayEmitter = null;
        }
        // A subscriber that disposed before the answer came gets nothing, and the emitter has
        // already been cleared.
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onNext(new WechatResult(status, result));
            emitter.onComplete();
        }
    }

    public static class WechatResult {
        private final String status;
        private final String result;

        WechatResult(String status, String result) {
            this.status = status;
            this.result = result;
        }

        public String getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
