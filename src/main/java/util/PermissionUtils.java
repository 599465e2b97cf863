package util;

import android.content.Context;
import android.content.pm.PackageManager;

import core.AuthCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks that a step of the SDK may run: 1 initialisation, 2 number pre-fetch, 3 token and login
 * page. A refused step is reported to that step's listeners.
 */
public class PermissionUtils {
    public static boolean checkStep(int step, Context context) {
        AuthCore core = AuthCore.getInstance();
        if (context == null) {
            core.failStep(step, 1004, "context为空");
            return false;
        }
        if (step > 1 && sdk.SdkGlobals.initState != 1) {
            core.failStep(step, 1004, "未初始化");
            return false;
        }
        return true;
    }

    /**
     * The permissions of the list that the app does not hold.
     */
    public static List<String> checkPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            Logger.info("ProcessFenroNiaLogger", "missing permissions ", missing);
        }
        return missing;
    }
}
