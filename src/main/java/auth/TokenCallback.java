/*
 * Receives the outcome of a token request through GenTokenListener and turns it into either a
 * follow-up token fetch or a failure report on LoginAuth. onGetTokenComplete checks for a JSON
 * result, then a resultCode, then a token together with code 103000. A token that passes
 * ResultUtils.isValidToken goes to LoginAuth.fetchLoginToken, tagged "1" or "5" according to the
 * cmccSwitch config value. Failures go through onLoginFail with type 4 and, when autoQuit is set
 * and an authHelper exists, close the auth activity. The timing values captured by the constructor
 * are passed unchanged to whichever call is made.
 */
package auth;

import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

import core.ExceptionFormatter;
import util.ConfigReader;
import util.JsonUtils;
import util.Logger;
import util.ResultUtils;

public class TokenCallback implements GenTokenListener {

    public final boolean autoQuit;
    public final long startTime;
    public final long requestTime;
    public final long sdkTime;
    public final String operatorType;
    public final LoginAuth loginAuth;

    @Override
    public void onGetTokenComplete(int type, JSONObject jsonObj) {
        try {
            if (jsonObj != null) {
                // 判断请求结果
                if (jsonObj.has("resultCode")) {
                    // optInt returns 0 when resultCode is not numeric. A 0 matches none of the
                    // listed codes, so it falls through to the generic 1003 report.
                    int resultCode = jsonObj.optInt("resultCode");
                    // Both conditions are needed together. For example, code 103000 without a
                    // token field skips this branch, matches none of the later codes, and ends in
                    // the final 1003 report.
                    if (jsonObj.has("token") && resultCode == 103000) {
                        String token = jsonObj.optString("token");
                        // A token that fails validation is reported as 1003, and the auth activity
                        // closes as on the other failure paths.
                        if (ResultUtils.isValidToken(token)) {
                            // cmccSwitch defaults to 1 when the config does not set it. Any other
                            // value, not only 0, selects the "5" tag.
                            if (1 == ConfigReader.getInt(loginAuth.context, "cmccSwitch", 1)) {
                                // 成功拿到临时令牌
                                LoginAuth.fetchLoginToken(loginAuth, operatorType, "1",
                                        token, autoQuit, startTime, requestTime, sdkTime);

                            } else {
                                LoginAuth.fetchLoginToken(loginAuth, operatorType, "5",
                                        token, autoQuit, startTime, requestTime, sdkTime);
                            }

                        } else {
                            loginAuth.onLoginFail(1003, operatorType,
                                    ResultUtils.buildResultMessage(resultCode, JsonUtils.extractMessage(jsonObj), "loginAuth()" + jsonObj)
                                    , 4, resultCode + "", JsonUtils.extractMessage(jsonObj),
                                    startTime, requestTime, sdkTime);
                            if (autoQuit && loginAuth.authHelper != null) {
                                loginAuth.authHelper.quitAuthActivity();
                            }
                        }

                    } else {
                       // These five codes are reported as 1007 instead of 1003. The server's
                       // resultCode is still passed on as the string code and as part of the
                       // message.
                       if (resultCode == 102101
                                || resultCode == 102102 || resultCode == 102103
                                || resultCode == 200025 || resultCode == 102507) {
                            loginAuth.onLoginFail(1007, operatorType,
                                    ResultUtils.buildResultMessage(resultCode, JsonUtils.extractMessage(jsonObj), "loginAuth()" + jsonObj)
                                    , 4, resultCode + "", JsonUtils.extractMessage(jsonObj),
                                    startTime, requestTime, sdkTime);
                           if (autoQuit && loginAuth.authHelper != null) {
                               loginAuth.authHelper.quitAuthActivity();
                           }

                        } else if (resultCode == 200020) {
                        } else {
                            loginAuth.onLoginFail(1003, operatorType,
                                    ResultUtils.buildResultMessage(resultCode, JsonUtils.extractMessage(jsonObj), "loginAuth()" + jsonObj)
                                    , 4, resultCode + "", JsonUtils.extractMessage(jsonObj), startTime, requestTime, sdkTime);
                           if (autoQuit && loginAuth.authHelper != null) {
                               loginAuth.authHelper.quitAuthActivity();
                           }
                       }
                    }

                } else {
                    // A result without a resultCode uses 1003 both as the numeric and the string
                    // code, because there is no server value to pass on.
                    loginAuth.onLoginFail(1003, operatorType,
                            ResultUtils.buildResultMessage(1003, JsonUtils.extractMessage(jsonObj), "loginAuth()" + jsonObj)
                            , 4, "1003", JsonUtils.extractMessage(jsonObj), startTime, requestTime, sdkTime);
                   if (autoQuit && loginAuth.authHelper != null) {
                       loginAuth.authHelper.quitAuthActivity();
                   }
                }

            } else {
                // With no JSON at all, a fixed message string is used instead of one extracted
                // from the result.
                loginAuth.onLoginFail(1003, operatorType, ResultUtils.buildResultMessage(1003, "SDK获取token失败", "SDK获取token失败")
                        , 4, "1003", "SDK获取token失败", startTime, requestTime, sdkTime);
               if (autoQuit && loginAuth.authHelper != null) {
                   loginAuth.authHelper.quitAuthActivity();
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ExceptionFenroNiaTask", "mCMCCLoginMethod--Exception_e=" + e);
            // Any exception thrown inside the try, including one from fetchLoginToken or from an
            // earlier onLoginFail, is reported here as 1014 with type 4. An exception thrown by
            // this call itself leaves the callback.
            loginAuth.onLoginFail(1014, operatorType,
                    ExceptionFormatter.format(e, new StringBuilder("mCMCCLoginMethod--Exception_e="), 1014, e.getClass().getSimpleName()), 4, "1014",
                    e.getClass().getSimpleName(), startTime, requestTime, sdkTime);
           if (autoQuit && loginAuth.authHelper != null) {
               loginAuth.authHelper.quitAuthActivity();
           }
        }

    }

    public TokenCallback(LoginAuth loginAuth, String operatorType, boolean autoQuit, long startTime, long requestTime, long sdkTime) {
        this.loginAuth = loginAuth;
        this.operatorType = operatorType;
        this.autoQuit = autoQuit;
        this.startTime = startTime;
        this.requestTime = requestTime;
        this.sdkTime = sdkTime;
    }
}
