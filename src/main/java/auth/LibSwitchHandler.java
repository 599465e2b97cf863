/*
 * Checks whether the installed APK carries the core native library for one of the device's ABIs,
 * and records the start, success and failure of a switch. The switch callbacks act only when
 * listener is set, and they treat it as a SwitchState, which supplies the task id and start
 * timestamp. onSwitchStart stamps that timestamp, and the success or failure callbacks later pass
 * it, with the elapsed time, to a SwitchTask run on the shared SdkTaskExecutor pool.
 */
package auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import core.SwitchState;
import util.Logger;
import common.SdkGlobals;

public class LibSwitchHandler extends SwitchBase {

    public SwitchListener listener;

    public static volatile LibSwitchHandler instance;

    public static SwitchBase getInstance() {
        if (instance == null) {
            synchronized (LibSwitchHandler.class) {
                if (instance == null) {
                    instance = new LibSwitchHandler();
                }
            }
        }
        return instance;
    }

    // Looks inside the APK for the core native library built for any of the device's ABIs.
    public final ZipEntry findNativeLibEntry(ZipFile zipFile) {

        // SUPPORTED_ABIS is listed in the device's order of preference, so the first ABI whose
        // library entry exists is returned, and later ABIs are not checked.
        String[] abis = Build.SUPPORTED_ABIS;

        if (abis == null || abis.length <= 0) {
            return null;
        }
        for (String abi : abis) {
            String soName = "lib/" + abi + "/libShanYCore.so";
            ZipEntry entry = zipFile.getEntry(soName);
            Logger.log("NetworkFenroNiaLogger", new Object[]{"getZipEntry cupABI=", abi});
            if (entry != null) {
                Logger.log("NetworkFenroNiaLogger", new Object[]{"getZipEntry ExistSoFile ABI=", abi});
                return entry;
            }
        }
        return null;
    }

    /**
     * Opens the APK at sourceDir as a zip archive and reports whether it contains the library
     * entry; a missing ApplicationInfo or sourceDir gives false, and any exception is logged and
     * also gives false.
     */
    public boolean isSoFileExist(Context context) {
        boolean exists = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null && appInfo.sourceDir != null) {
                ZipFile apk = new ZipFile(appInfo.sourceDir);
                if (this.findNativeLibEntry(apk) != null) {
                    exists = true;
                } else {
                    Logger.log("NetworkFenroNiaLogger", new Object[]{"not exist soFile"});
                }
                apk.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("NetworkFenroNiaLogger", new Object[]{"isExistSoFile Exception_e=", e});
        }

        return exists;
    }

    public interface SwitchListener {
    }

    /**
     * Only runs when a listener is set; with none, the result is not logged or submitted.
     */
    public final void onSwitchSuccess(int switchType, String errorInfo) {
        if (listener != null) {
            SwitchState state = (SwitchState) listener;
            Logger.log("NetworkFenroNiaLogger", new Object[]{"Switchsuccess code", switchType, "_result", errorInfo});
            // Elapsed time is measured from SdkGlobals.initTime and passed twice to the task, as
            // both duration arguments.
            long elapsed = System.currentTimeMillis() - SdkGlobals.initTime;

            SdkTaskExecutor executor = SdkTaskExecutor.getInstance();
            // This differs from the failure call only in the "1" status strings, which
            // onSwitchFail passes as "0".
            executor.threadPool.execute(new SdkTaskExecutor.SwitchTask(executor, state.taskId, false, 1, "0", state.timing.startTimestamp, elapsed, elapsed, "1", switchType, errorInfo, "1", errorInfo, false));
        }
    }

    public final void onSwitchFail(int switchType, String errorInfo) {
        if (listener != null) {
            SwitchState state = (SwitchState) listener;
            Logger.log("NetworkFenroNiaLogger", new Object[]{"Switchfail code", switchType, "_result", errorInfo});
            long elapsed = System.currentTimeMillis() - SdkGlobals.initTime;

            SdkTaskExecutor executor = SdkTaskExecutor.getInstance();
            executor.threadPool.execute(new SdkTaskExecutor.SwitchTask(executor, state.taskId, false, 1, "0", state.timing.startTimestamp, elapsed, elapsed, "0", switchType, errorInfo, "0", errorInfo, false));
        }
    }

    public final void onSwitchStart() {
        if (listener != null) {
            ((SwitchState) listener).timing.startTimestamp = "" + System.currentTimeMillis();
            Logger.log("NetworkFenroNiaLogger", new Object[]{"SwitchStart__"});
        }
    }
}
