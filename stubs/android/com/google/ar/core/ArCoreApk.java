// Stand-in for ARCore (a device service, not rebuilt): a device that supports AR and has it
// installed.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {
    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isSupported() {
            return this == SUPPORTED_INSTALLED || this == SUPPORTED_APK_TOO_OLD || this == SUPPORTED_NOT_INSTALLED;
        }
    }

    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        // This stub always returns SUPPORTED_INSTALLED, whatever the device. ARCore actually
        // checks the device and whether it is installed.
        return Availability.SUPPORTED_INSTALLED;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        // In this stub the call never prompts and never throws; it always returns INSTALLED.
        return InstallStatus.INSTALLED;
    }
}
