/*
 * Receives the result of a pre-fetch request and reports it to a PhoneInfoCollector. When errCode
 * is 0 and the JSON body holds valid fakeMobile and accessCode values, it stores them with an
 * expiry time through ConfigReader and reports code 1022. A failure callback, a non-zero errCode
 * or invalid fields report 1023, and any exception while handling a success reports 1014. Each
 * report carries the uptime elapsed since startTime, plus the timeout and session time given to
 * the constructor.
 */
package auth;

import android.os.SystemClock;

import com.sdk.base.api.CallBack;

import org.json.JSONObject;

import core.ErrorCodes;
import core.ExceptionFormatter;
import util.ConfigReader;
import util.Logger;
import util.ResultUtils;

public class PreFetchCallback implements CallBack<Object> {

    public final PhoneInfoCollector sink;
    public final String accessPrefix;
    public final String taskId;
    public final int carrierType;
    public final long startTime;
    public final long requestTimeout;
    public final long sessionTime;

    public PreFetchCallback(PhoneInfoCollector sink, String accessPrefix, String taskId, int carrierType, long startTime, long requestTimeout, long sessionTime) {
        this.sink = sink;
        this.accessPrefix = accessPrefix;
        this.taskId = taskId;
        this.carrierType = carrierType;
        this.startTime = startTime;
        this.requestTimeout = requestTimeout;
        this.sessionTime = sessionTime;
    }

    @Override
    public void onFailed(int errCode, int rspStatus, String rspData, String traceId) {
        // The report code is always 1023, while the error-code argument comes from
        // ErrorCodes.mapCode applied to the HTTP-level rspStatus.
        this.sink.report(1023, this.taskId, ResultUtils.build(rspStatus, rspData, "_code=" + errCode + "_msg=" + rspData + "_status=" + rspStatus + "_seq=" + traceId), this.carrierType, ErrorCodes.mapCode(rspStatus, ""), rspData, SystemClock.uptimeMillis() - this.startTime, this.requestTimeout, this.sessionTime, false);
    }

    @Override
    public void onSuccess(int errCode, String errorMsg, int rspStatus, Object rspData, String traceId) {
        try {
            if (errCode == 0) {
                // A null rspData or a body that is not a JSON object throws here, and the catch
                // block turns that into a 1014 report.
                JSONObject json = new JSONObject(rspData.toString());
                // optString yields an empty string for a missing key instead of throwing, so
                // ResultUtils.isValid decides whether an absent field counts as a failure.
                String fakeMobile = json.optString("fakeMobile");
                String accessCode = json.optString("accessCode");
                if (ResultUtils.isValid(fakeMobile) && ResultUtils.isValid(accessCode)) {
                    // the cached pre-fetch result expires after the configured number of seconds
                    long validSeconds = ConfigReader.getLong(this.sink.context, "cuccPreFlag", 1800L);
                    // The expiry is wall-clock milliseconds: with the default of 1800 seconds it
                    // is set to now plus 1,800,000 ms, that is 30 minutes ahead.
                    ConfigReader.putValue(this.sink.context, "timeend", validSeconds * 1000L + System.currentTimeMillis());
                    ConfigReader.putValue(this.sink.context, "cucc_fakeMobile", fakeMobile);
                    // The stored access code is the constructor's accessPrefix followed by the
                    // server value, not the raw value.
                    ConfigReader.putValue(this.sink.context, "cucc_accessCode", this.accessPrefix + accessCode);
                    // This report overload takes the task id both first and third and carries no
                    // error-code string, unlike the 1023 and 1014 calls.
                    this.sink.report(this.taskId, ResultUtils.build(1022, "\u9884\u53d6\u53f7\u6210\u529f", "\u9884\u53d6\u53f7\u6210\u529f"), this.taskId, this.carrierType, SystemClock.uptimeMillis() - this.startTime, this.requestTimeout, this.sessionTime, false, "\u9884\u53d6\u53f7\u6210\u529f");
                } else {
                    this.sink.report(1023, this.taskId, ResultUtils.build(rspStatus, errorMsg, "_code=" + errCode + "_msg=" + errorMsg + "_status=" + rspStatus + "_response=" + rspData + "_seq=" + traceId), this.carrierType, "" + rspStatus, errorMsg, SystemClock.uptimeMillis() - this.startTime, this.requestTimeout, this.sessionTime, false);
                }
            } else {
                this.sink.report(1023, this.taskId, ResultUtils.build(rspStatus, errorMsg, "_code=" + errCode + "_msg=" + errorMsg + "_status=" + rspStatus + "_response=" + rspData + "_seq=" + traceId), this.carrierType, "" + rspStatus, errorMsg, SystemClock.uptimeMillis() - this.startTime, this.requestTimeout, this.sessionTime, false);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ExceptionFenroNiaTask", "mOperatePreCUCC--Exception_e=" + e);
            // The error code is 1014 and the message is the exception's simple class name. Elapsed
            // time uses uptimeMillis, so changes to the wall clock do not affect it.
            this.sink.report(1014, this.taskId, ExceptionFormatter.format(e, new StringBuilder("mOperatePreCUCC--Exception_e="), 1014, e.getClass().getSimpleName()), this.carrierType, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - this.startTime, this.requestTimeout, this.sessionTime, false);
        }

    }
}
