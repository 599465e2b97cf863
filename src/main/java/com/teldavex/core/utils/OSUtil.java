/*
 * Tells whether the device runs MIUI, by a system property, or Flyme, by the build display text.
 */
package com.teldavex.core.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统ROM识别
 */
public class OSUtil {
    public static boolean isMIUI() {
        // An empty property means not MIUI, and so does any reflection failure, since that returns
        // "".
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection, and any failure
            // is caught below.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
