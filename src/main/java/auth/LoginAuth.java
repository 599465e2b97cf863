/*
 * start reads the context and carrier helper that AuthCore holds, installs a page listener and
 * launches the carrier-specific page. Pressing login queues a LoginTask on AuthCore's executor.
 * The static loginCmcc, loginCtcc and loginCucc helpers take this LoginAuth as task, show the
 * loading view and ask a carrier SDK for a token. fetchLoginToken or onLoginFail then hide the
 * view and deliver the outcome. onLogin stores the page and loading callback on the singleton for
 * those helpers to read, so it must run before them.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.view.AuthPageActivity;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.sdk.base.api.CallBack;
import com.unikuwei.mianmi.account.shield.UniAccountHelper;

import core.AuthCore;
import util.ConfigReader;
import util.Logger;
import util.ResultUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login page of the one-key login: opens it, runs a LoginTask when its login is pressed, and
 * hands the token (1000 with {"token": …}) or the failure to the result listener. Back on the page
 * is the user's cancel, 1011.
 */
public class LoginAuth {
    public static volatile LoginAuth instance;

    /** Told when a login request starts and ends, to show the page's loading view. */
    public interface LoginCallback {
        void onLoginStart();

        void onLoginEnd();
    }

    public LoginCallback callback;
    public Context context;
    public GenAuthnHelper authHelper;
    private Activity page;

    public static LoginAuth getInstance() {
        if (instance == null) {
            synchronized (LoginAuth.class) {
                if (instance == null) {
                    instance = new LoginAuth();
                }
            }
        }
        return instance;
    }

    public void start() {
        AuthCore core = AuthCore.getInstance();
        // Both values come from AuthCore, where init stores the application context, so start
        // relies on init having run.
        context = core.context;
        authHelper = core.genAuthnHelper;
        // The operator is read once, here, and LoginTask reuses it, so the carrier asked stays the
        // one chosen when the page opened.
        String operatorType = OperatorHelper.getInstance().getOperatorType(context);
        // These timings mark when the page was opened, not when login is pressed, and are handed
        // to LoginTask unchanged.
        long startTime = SystemClock.uptimeMillis();
        long requestTime = System.currentTimeMillis();
        // The listener is static on the page class and is installed before startActivity, so it is
        // in place when the new page needs it.
        AuthPageActivity.pageListener = new AuthPageActivity.PageListener() {
            @Override
            public void onLogin(AuthPageActivity loginPage) {
                // Kept so that fetchLoginToken can close this page once a token arrives.
                page = loginPage;
                callback = new LoginCallback() {
                    @Override
                    public void onLoginStart() {
                        // The view change is posted through runOnMain because the callers of
                        // onLoginStart and onLoginEnd include carrier SDK callbacks.
                        core.runOnMain(() -> loginPage.showLoading(true));
                    }

                    @Override
                    public void onLoginEnd() {
                        core.runOnMain(() -> loginPage.showLoading(false));
                    }
                };
                // AuthCore's executor is the single-thread one from init, so this login waits
                // behind any task already queued there.
                core.executor.execute(new LoginTask(LoginAuth.this, core.isDialog, operatorType, startTime, requestTime));
            }

            @Override
            public void onBack(AuthPageActivity loginPage) {
                loginPage.finish();
                // 1011 goes to the login result listener, which handleTokenResult in
                // OneKeyLoginImpl passes to onError through createException.
                core.deliverLoginResult(1011, ResultUtils.build(1011, "用户取消登录", "cancel"));
            }
        };
        boolean cucc = "CUCC".equals(operatorType);
        // Only CMCC gets CmccLoginActivity, while CUCC, CTCC and UNKNOWN share
        // ShanYanOneKeyActivity. NEW_TASK is needed because init stores the application context,
        // not an Activity. The number shown is the stored cucc_fakeMobile for CUCC and the
        // pre-fetch's saved securityphone otherwise, or "" if neither is stored.
        Intent intent = new Intent(context, "CMCC".equals(operatorType) ? CmccLoginActivity.class : ShanYanOneKeyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AuthPageActivity.EXTRA_NUMBER, ConfigReader.getString(context, cucc ? "cucc_fakeMobile" : "securityphone", ""))
                .putExtra(AuthPageActivity.EXTRA_IDENTIFY, identifyTip(operatorType));
        context.startActivity(intent);
        Logger.info("ProcessFenroNiaLogger", "openLoginAuth page ", operatorType);
        // handleLoginResult ignores 1000, so the caller's callback waits for the login result.
        core.deliverLoginAuth(1000, ResultUtils.build(1000, "授权页拉起成功", "open page"));
    }

    private static String identifyTip(String operatorType) {
        // operatorType is never null here, since getOperatorType always returns one of four
        // strings. CMCC and UNKNOWN share the default tip.
        switch (operatorType) {
            case "CUCC":
                return "中国联通提供认证服务";
            case "CTCC":
                return "天翼账号提供认证服务";
            default:
                return "中国移动提供认证服务";
        }
    }

    public void onLoginFail(int code, String operatorType, String msg, int type, String innerCode, String innerDesc,
                            long startTime, long requestTime, long sdkTime) {
        // Only code, innerCode and innerDesc are logged, and only msg is delivered with the code.
        Logger.error("ExceptionFenroNiaTask", "login failed code=", code, "_innerCode=", innerCode, "_desc=", innerDesc);
        // callback stays null until login was pressed on a page, and then the loading view is not
        // touched.
        if (callback != null) {
            callback.onLoginEnd();
        }
        AuthCore.getInstance().deliverLoginResult(code, msg);
    }

    public static void loginCmcc(LoginAuth task, String operatorType, boolean isFinish, long startDoTaskTime,
                                 long startTime, long requestTime) {
        if (task.callback != null) {
            task.callback.onLoginStart();
        }
        String appId = AuthCore.getInstance().appId;
        // The same appId fills both id arguments, as in the pre-fetch and MobileAuthRequest.
        // TokenCallback receives the timings and isFinish.
        task.authHelper.mobileAuth(appId, appId, new TokenCallback(task, operatorType, isFinish, startTime, requestTime,
                startDoTaskTime));
    }

    /**
     * The carrier's SDK authenticates Telecom numbers the same way.
     */
    public static void loginCtcc(LoginAuth task, String operatorType, boolean isFinish, long startDoTaskTime,
                                 long startTime, long requestTime) {
        loginCmcc(task, operatorType, isFinish, startDoTaskTime, startTime, requestTime);
    }

    public static void loginCucc(LoginAuth task, String operatorType, boolean isFinish, long startDoTaskTime,
                                 long startTime, long requestTime) {
        if (task.callback != null) {
            task.callback.onLoginStart();
        }
        // The access code is read from stored config, with an empty string sent when none is
        // stored.
        String accessCode = ConfigReader.getString(task.context, "cucc_accessCode", "");
        UniAccountHelper.getInstance().getToken(task.context, accessCode, new CallBack<Object>() {
            @Override
            public void onSuccess(int code, String msg, int status, Object response, String seq) {
                String token;
                try {
                    // A response that is not a JSON object gives an empty token, which then faces
                    // the same isValidToken check.
                    token = new JSONObject(String.valueOf(response)).optString("token");
                } catch (JSONException e) {
                    token = "";
                }
                // Success needs both code 0 and a token that passes isValidToken. Otherwise 1003
                // is reported with the SDK status as inner code, while onFailed reports 1023.
                if (code == 0 && ResultUtils.isValidToken(token)) {
                    fetchLoginToken(task, operatorType, "5", token, isFinish, startTime, requestTime, startDoTaskTime);
                } else {
                    task.onLoginFail(1003, operatorType, ResultUtils.build(status, msg, String.valueOf(response)), 4,
                            String.valueOf(status), msg, startTime, requestTime, startDoTaskTime);
                }
            }

            @Override
            public void onFailed(int code, int status, String msg, String seq) {
                task.onLoginFail(1023, operatorType, ResultUtils.build(status, msg, msg), 4, String.valueOf(status), msg,
                        startTime, requestTime, startDoTaskTime);
            }
        });
    }

    /**
     * The carrier's token is the login token; the page closes when asked to.
     */
    public static void fetchLoginToken(LoginAuth task, String operatorType, String flag, String carrierToken,
                                       boolean autoQuit, long startTime, long requestTime, long sdkTime) {
        Logger.info("ProcessFenroNiaLogger", "fetchLoginToken flag=", flag, "_operator=", operatorType);
        if (task.callback != null) {
            task.callback.onLoginEnd();
        }
        AuthCore core = AuthCore.getInstance();
        // JSONObject.quote escapes the token, so abc becomes {"token":"abc"}, which
        // handleTokenResult reads back on code 1000.
        core.deliverLoginResult(1000, "{\"token\":" + JSONObject.quote(carrierToken) + "}");
        Activity page = task.page;
        // page is set only once onLogin has run, and finish is posted to the main thread.
        if (autoQuit && page != null) {
            core.runOnMain(page::finish);
        }
    }
}
