/*
 * start queues one request on the given executor; OneKeyLoginImpl passes AuthCore's single-thread
 * executor. On that thread a CUCC SIM asks UniAccountHelper for a token with the stored access
 * code, and any other operator uses AuthCore's GenAuthnHelper. Both paths end in deliver, which
 * reports 2000 or 1003 to the token listener read by mobileAuth.
 */
package auth;

import android.content.Context;

import com.unikuwei.mianmi.account.shield.UniAccountHelper;
import com.sdk.base.api.CallBack;

import core.AuthCore;
import util.ConfigReader;
import util.JsonUtils;
import util.ResultUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

/**
 * The one-key token request without a page: the SIM's carrier vouches for the number and the
 * token goes to the token listener (2000 with {"token": …}).
 */
public class MobileAuthRequest {
    public static volatile MobileAuthRequest instance;

    public static MobileAuthRequest getInstance() {
        if (instance == null) {
            synchronized (MobileAuthRequest.class) {
                if (instance == null) {
                    instance = new MobileAuthRequest();
                }
            }
        }
        return instance;
    }

    public void start(ExecutorService executor, long uptime, long wallClock) {
        AuthCore core = AuthCore.getInstance();
        executor.execute(() -> {
            Context context = core.context;
            if ("CUCC".equals(OperatorHelper.getInstance().getOperatorType(context))) {
                UniAccountHelper.getInstance().getToken(context, ConfigReader.getString(context, "cucc_accessCode", ""),
                        new CallBack<Object>() {
                            @Override
                            public void onSuccess(int code, String msg, int status, Object response, String seq) {
                                String token;
                                try {
                                    token = new JSONObject(String.valueOf(response)).optString("token");
                                } catch (JSONException e) {
                                    // When the response is not JSON the token is null, but deliver
                                    // then gets ok false, so the null is never quoted.
                                    token = null;
                                }
                                deliver(code == 0 && ResultUtils.isValidToken(token), token, status, msg);
                            }

                            @Override
                            public void onFailed(int code, int status, String msg, String seq) {
                                deliver(false, null, status, msg);
                            }
                        });
                // This return keeps a CUCC SIM from also asking the other helper.
                return;
            }
            // Success is the exact string "103000". On failure the same field read as an int
            // becomes the status, with 0 when it is absent or not numeric.
            core.genAuthnHelper.mobileAuth(core.appId, core.appId, (type, json) -> deliver(
                    "103000".equals(json.optString("resultCode")), json.optString("token"),
                    json.optInt("resultCode"), JsonUtils.extractMessage(json)));
        });
    }

    private static void deliver(boolean ok, String token, int status, String desc) {
        AuthCore core = AuthCore.getInstance();
        if (ok) {
            core.deliverToken(2000, "{\"token\":" + JSONObject.quote(token) + "}");
        } else {
            // On failure the carrier status and message are wrapped by ResultUtils.build under
            // code 1003.
            core.deliverToken(1003, ResultUtils.build(status, desc, desc));
        }
    }
}
