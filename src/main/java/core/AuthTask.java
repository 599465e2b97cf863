/*
 * Does the SDK's initialisation on the executor, and only type 1 does anything. A run with an
 * empty appId reports 1003. Otherwise it records the init time, sets the SDK state to 1 and
 * reports 1022, and any exception reports 1014 instead.
 */
package core;

import android.text.TextUtils;

import util.Logger;
import util.ResultUtils;

/**
 * A task of the SDK on its executor; type 1 is initialisation, which ends in the init listener
 * (1022 when ready).
 */
public class AuthTask implements Runnable {
    private final AuthCore core;
    private final int type;

    public AuthTask(AuthCore core, int type) {
        this.core = core;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 1) {
            // This return comes before the try, so initInProgress is left unchanged for these
            // types.
            return;
        }
        try {
            if (TextUtils.isEmpty(core.appId)) {
                core.deliverInit(1003, ResultUtils.build(1003, "appId为空", "initialization appId is empty"));
                return;
            }
            common.SdkGlobals.initTime = System.currentTimeMillis();
            sdk.SdkGlobals.initState = 1;
            Logger.info("ProcessFenroNiaLogger", "initialization success");
            core.deliverInit(1022, ResultUtils.build(1022, "初始化成功", "initialization success"));
        } catch (Exception e) {
            core.deliverInit(1014, ExceptionFormatter.format(e, new StringBuilder("initialization Exception_e="),
                    1014, e.getClass().getSimpleName()));
        } finally {
            // Clears the flag on success, on the empty-appId return and on exceptions, so a later
            // init can start.
            sdk.SdkGlobals.initInProgress.set(false);
        }
    }
}
