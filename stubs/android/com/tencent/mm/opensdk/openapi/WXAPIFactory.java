// Stand-in for the WeChat OpenSDK and the WeChat app behind it (a sign-in and billing service, not
// rebuilt). As WeChat does, it answers each request by starting the app's
// <package>.wxapi.WXEntryActivity (sign-in) or WXPayEntryActivity (payment) with the answer, which
// handleIntent then hands to the activity. Sign-in: the phone's WeChat user agrees and a one-time
// code comes back that carries that user, so the backend can tell who signed in. Payment: the
// cashier answers; by default the buyer leaves without paying (-2). Only test code may put
// another cashier in place.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WXAPIFactory {
    /** Where the buyer pays, or does not: the errCode of the payment's answer. */
    public interface Cashier {
        int pay(PayReq req);
    }

    public static final Cashier UNPAID = req -> BaseResp.ErrCode.ERR_USER_CANCEL;
    public static volatile Cashier cashier = UNPAID;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null) {
                    return false;
                }
                Intent answer = new Intent().putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_TRANSACTION, req.transaction)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String entry;
                if (req instanceof SendAuth.Req) {
                    String seed = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                    String code = "wxuser=" + seed + "&nonce=" + UUID.randomUUID();
                    answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                            .putExtra(EXTRA_CODE, Base64.encodeToString(code.getBytes(StandardCharsets.UTF_8),
                                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING))
                            .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                    entry = ".wxapi.WXEntryActivity";
                } else if (req instanceof PayReq) {
                    PayReq pay = (PayReq) req;
                    boolean complete = pay.prepayId != null && pay.sign != null && pay.partnerId != null;
                    int errCode = complete ? cashier.pay(pay) : BaseResp.ErrCode.ERR_COMM;
                    answer.putExtra(EXTRA_ERR_CODE, errCode)
                            .putExtra(EXTRA_ERR_STR, complete ? null : "支付参数错误")
                            .putExtra(EXTRA_PREPAY_ID, pay.prepayId);
                    entry = ".wxapi.WXPayEntryActivity";
                } else {
                    return false;
                }
                answer.setClassName(app.getPackageName(), app.getPackageName() + entry);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else {
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    resp = pay;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
