/*
 * Runs one login attempt on whichever thread executes it. The constructor fixes the caller's
 * timing values and operator string, and run only reads them. run records the current uptime, then
 * hands everything to the LoginAuth static login method that matches the operator. The task
 * therefore carries a fixed snapshot of one request.
 */
package auth;

import android.os.SystemClock;

import core.SdkGlobals;
import core.ExceptionFormatter;
import util.Logger;

/**
 * Sends one login attempt to the LoginAuth method for its operator. Any exception becomes a 1014
 * failure of type 3.
 */
public class LoginTask implements Runnable {

    public final long startTime;
    public final boolean isFinish;
    public final String operatorType;
    public final long requestTime;

    public final LoginAuth loginAuth;

    @Override
    public void run() {
        // This overwrites the shared SdkGlobals.startUptime every time a task runs, so a later
        // task replaces the value left by an earlier one.
        SdkGlobals.startUptime = SystemClock.uptimeMillis();
        // startDoTaskTime is the moment this task began work. It is passed as the fourth argument,
        // separate from the caller's startTime and requestTime, and the catch block reuses it.
        final long startDoTaskTime = SystemClock.uptimeMillis();
        try {
            Logger.info("ProcessFenroNiaLogger", "startOpenLoginAuth isFinish", isFinish);

            // A String switch calls hashCode on operatorType, so a null operatorType throws
            // NullPointerException here. The catch below then reports that failure.
            switch (operatorType) {
                case "CUCC":
                    LoginAuth.loginCucc(loginAuth, operatorType, isFinish, startDoTaskTime, startTime, requestTime);
                    break;
                case "CTCC":
                    LoginAuth.loginCtcc(loginAuth, operatorType, isFinish, startDoTaskTime, startTime, requestTime);
                    break;
                default:
                    // any other operator is handled as CMCC
                    LoginAuth.loginCmcc(loginAuth, operatorType, isFinish, startDoTaskTime, startTime, requestTime);
                    break;
            }
        } catch (final Exception e) {
            // The shared flag is set before the failure is reported, so any code reading
            // SdkGlobals.exceptionFlag sees it as true from then on.
            SdkGlobals.exceptionFlag.getAndSet(true);
            e.printStackTrace();
            Logger.error("ExceptionFenroNiaTask", "startOpenLoginAuth Exception_e=", e);
            loginAuth.onLoginFail(1014, operatorType,
                    ExceptionFormatter.format(e, new StringBuilder("startOpenLoginAuth--Exception_e="), 1014, e.getClass().getSimpleName()), 3, "1014",
                    e.getClass().getSimpleName(), startDoTaskTime, startTime, requestTime);

        }
    }

    public LoginTask(LoginAuth loginAuth, boolean isFinish, String operatorType, long startTime, long requestTime) {
        this.loginAuth = loginAuth;
        this.isFinish = isFinish;
        this.operatorType = operatorType;
        this.startTime = startTime;
        this.requestTime = requestTime;
    }
}
