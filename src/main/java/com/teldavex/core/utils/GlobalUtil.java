/*
 * Static holder of the application context, with helpers that read the package's name, label,
 * version and manifest channel and that set the clipboard. Every method uses the stored context,
 * so init must run before any other call. Failed package lookups give "" rather than an exception.
 */
package com.teldavex.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 全局信息: the application context, set by BaseApplication before anything else runs, and the
 * app's name, version, package and channel.
 */
public class GlobalUtil {
    private static final String META_CHANNEL = "CHANNEL";
    /**
     * Stays null until init runs, and getAppContext returns it as is.
     */
    private static Context sAppContext;

    public static void init(Context context) {
        // Falls back to the given context only when it reports no application context, so an
        // Activity passed here is not kept if the application context exists.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static String getPackageName() {
        return sAppContext.getPackageName();
    }

    public static String getAppName() {
        return sAppContext.getApplicationInfo().loadLabel(sAppContext.getPackageManager()).toString();
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getAppVersionName() {
        try {
            String name = sAppContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The CHANNEL meta-data of the manifest's application, "" when there is none.
     */
    public static String getChannel() {
        try {
            // GET_META_DATA is needed here: without it the returned info carries no meta-data
            // bundle, and the method would always give "".
            ApplicationInfo info = sAppContext.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String channel = metaData == null ? null : metaData.getString(META_CHANNEL);
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void putTextIntoClip(String label, String text) {
        ClipboardManager manager = (ClipboardManager) sAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The service can be null, and then the clipboard is left unchanged.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
