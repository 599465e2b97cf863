/*
 * Before a pre-fetch starts, OneKeyLoginImpl.preMobile sets context and genAuthnHelper on this
 * singleton and sets retryCount to 0. Those fields are therefore shared state for one pre-fetch at
 * a time. collect uses UniAccountHelper for a CUCC SIM and GenAuthnHelper otherwise. Results come
 * back through the two report overloads, which hand them to AuthCore's pre-fetch listener.
 */
package auth;

import android.content.Context;
import android.os.SystemClock;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.unikuwei.mianmi.account.shield.UniAccountHelper;

import core.AuthCore;
import util.ConfigReader;
import util.JsonUtils;
import util.Logger;
import util.ResultUtils;

/**
 * The number pre-fetch: asks the SIM's carrier for the masked number, keeps it for a while and
 * reports to the pre-fetch listener (1022 when known). A failure is tried once more.
 */
public class PhoneInfoCollector {
    public static volatile PhoneInfoCollector instance;

    public Context context;
    public GenAuthnHelper genAuthnHelper;
    public int retryCount;

    public static PhoneInfoCollector getInstance() {
        if (instance == null) {
            synchronized (PhoneInfoCollector.class) {
                if (instance == null) {
                    instance = new PhoneInfoCollector();
                }
            }
        }
        return instance;
    }

    public void collect(long uptime, long wallClock) {
        // The wall-clock start doubles as the task id, and retries pass the same value back in.
        String taskId = String.valueOf(wallClock);
        // The stored timeout is treated as seconds, so 4 becomes 4000 ms; it is cast to int for
        // UniAccountHelper.
        long timeout = sdk.SdkGlobals.preLoginTimeout * 1000L;
        if ("CUCC".equals(OperatorHelper.getInstance().getOperatorType(context))) {
            UniAccountHelper.getInstance().getPhoneInfo(context, (int) timeout,
                    new PreFetchCallback(this, "UC", taskId, 2, uptime, timeout, wallClock));
            return;
        }
        String appId = AuthCore.getInstance().appId;
        genAuthnHelper.getPhoneInfo(appId, appId, (type, json) -> {
            long elapsed = SystemClock.uptimeMillis() - uptime;
            if ("103000".equals(json.optString("resultCode"))) {
                ConfigReader.putValue(context, "securityphone", json.optString("securityphone"));
                // timeend is now plus cuccPreFlag seconds; with the default 1800 it lies 1,800,000
                // ms ahead.
                ConfigReader.putValue(context, "timeend", System.currentTimeMillis()
                        + ConfigReader.getLong(context, "cuccPreFlag", 1800L) * 1000L);
                report(taskId, ResultUtils.build(1022, "预取号成功", json.toString()), taskId, 1, elapsed, timeout,
                        wallClock, false, "预取号成功");
            } else {
                // Any resultCode other than "103000" is reported as 1023 and may be retried.
                report(1023, taskId, ResultUtils.build(json.optInt("resultCode"), JsonUtils.extractMessage(json),
                        json.toString()), 1, json.optString("resultCode"), JsonUtils.extractMessage(json),
                        elapsed, timeout, wallClock, false);
            }
        });
    }

    /**
     * A failed pre-fetch (code 1023 or 1014), tried once more before it is reported.
     */
    public void report(int code, String taskId, String msg, int carrier, String innerCode, String innerDesc,
                       long elapsed, long timeout, long session, boolean cached) {
        Logger.info("ProcessFenroNiaLogger", "getPhoneInfo code=", code, "_innerCode=", innerCode, "_desc=", innerDesc);
        // With retryCount at 0, a first failure triggers one retry and a second failure is
        // delivered. collect does not reset the count itself.
        if (code != 1022 && retryCount < 1) {
            retryCount++;
            // Passing session keeps the task id and wall-clock start, while the fresh uptime makes
            // the retry's elapsed time its own.
            collect(SystemClock.uptimeMillis(), session);
            return;
        }
        AuthCore.getInstance().deliverPreMobile(code, msg);
    }

    /**
     * The pre-fetch succeeded.
     */
    public void report(String taskId, String msg, String sessionTaskId, int carrier, long elapsed, long timeout,
                       long session, boolean cached, String desc) {
        Logger.info("ProcessFenroNiaLogger", "getPhoneInfo ", desc, " elapsed=", elapsed);
        // The success overload delivers 1022 at once, the only code that preMobile in
        // OneKeyLoginImpl resumes normally on.
        AuthCore.getInstance().deliverPreMobile(1022, msg);
    }
}
