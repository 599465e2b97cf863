/*
 * Reads device facts from Build fields: the model name and a best guess at whether the device is
 * an emulator.
 */
package com.teldavex.core.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class SystemUtil {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Reads only Build fields, so it works before the application context is known.
     */
    public static boolean isEmulator() {
        // One match is enough to report an emulator; each test checks a common emulator
        // fingerprint, model, hardware or product name.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || "robolectric".equals(Build.PRODUCT);
    }
}
