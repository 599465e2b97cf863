// Stand-in for China Mobile's one-key sign-in SDK (a sign-in service, not rebuilt; it serves all
// three networks). It reads the SIM: the operator from its network code and the number the carrier
// vouches for. Pre-fetch gives the masked number; mobileAuth a token of the number; loginAuth shows
// the SDK's page (GenLoginAuthActivity), whose login button gives the token and whose back is the
// user's cancel (200020). Results arrive on the main thread, once each.
package com.cmic.gen.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    public static final String SUCCESS = "103000";
    public static final String USER_CANCEL = "200020";
    private static final int REQUEST_CODE = 3000;
    private static volatile GenAuthnHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GenAuthThemeConfig themeConfig;
    private GenTokenListener pageListener;
    private String preFetched;
    private long overTime = 8000;
    private static volatile boolean debugMode;

    private GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper(context);
                }
            }
        }
        return instance;
    }

    /** The SDK's log switch. */
    public static void setDebugMode(boolean debug) {
        // The flag is stored, but nothing in this stub reads it, so no logs appear. The real SDK
        // uses this switch to turn on its logging.
        debugMode = debug;
    }

    /** {"operatortype": "1" mobile, "2" unicom, "3" telecom, "0" none; "networktype": "1" data}. */
    public JSONObject getNetworkType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null || manager.getSimOperator() == null ? "" : manager.getSimOperator();
        String type;
        if (operator.matches("4600[0247]|46008")) {
            type = "1";
        } else if (operator.matches("4600[169]")) {
            type = "2";
        } else if (operator.matches("4600[35]|46011")) {
            type = "3";
        } else {
            type = "0";
        }
        // In this stub, networktype is always "1", whatever the connection. The real SDK reports
        // the device's actual network.
        return json("operatortype", type, "networktype", "1");
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        answer(appId, listener, number -> {
            preFetched = number;
            return json("resultCode", SUCCESS, "desc", "预取号成功", "securityphone", masked(number));
        });
    }

    /**
     * This stub ignores appKey and takes the number from the SIM's line number. The real SDK sends
     * appKey with appId to authenticate the app and gets the number from the carrier's servers.
     */
    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        answer(appId, listener, number -> json("resultCode", SUCCESS, "desc", "成功", "token", token(number)));
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        String number = number();
        if (appId == null || appId.isEmpty() || number.isEmpty()) {
            answer(appId, listener, n -> null);
            return;
        }
        pageListener = listener;
        Intent intent = new Intent(context, GenLoginAuthActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(GenLoginAuthActivity.EXTRA_NUMBER, masked(number));
        context.startActivity(intent);
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    public GenAuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    public void quitAuthActivity() {
        Activity page = GenLoginAuthActivity.current();
        if (page != null) {
            handler.post(page::finish);
        }
    }

    public void delScrip() {
        preFetched = null;
    }

    /**
     * The timeout is stored, but no call in this stub waits on it. The real SDK abandons a request
     * once this time has passed.
     */
    public void setOverTime(long millis) {
        overTime = millis;
    }

    /** The page's login button: the token of the number to the loginAuth listener. */
    public void pageLogin() {
        GenTokenListener listener = pageListener;
        pageListener = null;
        if (listener != null) {
            answer("page", listener, number -> json("resultCode", SUCCESS, "desc", "成功", "token", token(number)));
        }
    }

    /** The page's back: the user's cancel to the loginAuth listener. */
    public void pageCancel() {
        GenTokenListener listener = pageListener;
        pageListener = null;
        if (listener != null) {
            JSONObject cancel = json("resultCode", USER_CANCEL, "desc", "用户取消登录");
            handler.post(() -> listener.onGetTokenComplete(REQUEST_CODE, cancel));
        }
    }

    private interface Answer {
        JSONObject of(String number);
    }

    private void answer(String appId, GenTokenListener listener, Answer answer) {
        String number = number();
        JSONObject result;
        if (appId == null || appId.isEmpty()) {
            result = json("resultCode", "102203", "desc", "appId为空");
        } else if (number.isEmpty()) {
            result = json("resultCode", "200023", "desc", "未检测到SIM卡或未开启移动数据");
        } else {
            result = answer.of(number);
        }
        handler.post(() -> listener.onGetTokenComplete(REQUEST_CODE, result));
    }

    private String number() {
        return SimCard.number(context);
    }

    private static String masked(String number) {
        return SimCard.masked(number);
    }

    private static String token(String number) {
        return SimCard.token(number);
    }

    private static JSONObject json(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
