// Stand-in for China Unicom's one-key sign-in SDK (a sign-in service, not rebuilt): it pre-fetches
// the SIM's masked number with an access code, then exchanges that code for a token of the number.
package com.unikuwei.mianmi.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.auth.SimCard;
import com.sdk.base.api.CallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> accessCodes = new HashMap<>();
    private boolean logEnable;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void getPhoneInfo(Context context, int timeoutMs, CallBack<Object> callBack) {
        String number = SimCard.number(context);
        String seq = UUID.randomUUID().toString();
        handler.post(() -> {
            if (number.isEmpty()) {
                callBack.onFailed(1, 1, "未检测到联通SIM卡", seq);
                return;
            }
            String accessCode = UUID.randomUUID().toString().replace("-", "");
            synchronized (accessCodes) {
                accessCodes.put(accessCode, number);
            }
            callBack.onSuccess(0, "成功", 0, "{\"fakeMobile\":\"" + SimCard.masked(number)
                    + "\",\"accessCode\":\"" + accessCode + "\"}", seq);
        });
    }

    /** The access code may carry the caller's prefix in front. */
    public void getToken(Context context, String accessCode, CallBack<Object> callBack) {
        String seq = UUID.randomUUID().toString();
        handler.post(() -> {
            String number = null;
            synchronized (accessCodes) {
                for (Map.Entry<String, String> entry : accessCodes.entrySet()) {
                    if (accessCode != null && accessCode.endsWith(entry.getKey())) {
                        number = entry.getValue();
                    }
                }
            }
            if (number == null) {
                callBack.onFailed(2, 2, "取号凭证无效，请重新预取号", seq);
            } else {
                callBack.onSuccess(0, "成功", 0, "{\"token\":\"" + SimCard.token(number) + "\"}", seq);
            }
        });
    }
}
