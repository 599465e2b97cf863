/*
 * Shows short or long toasts, from a text or a string resource, from any thread.
 */
package com.teldavex.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 吐司: shown from any thread, on the main thread, with the application context.
 */
public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so a post from a background thread runs on
     * the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(@StringRes int resId) {
        showToast(UIUtil.getString(resId));
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast shows at once; elsewhere it is posted, since a toast is
        // made on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(GlobalUtil.getAppContext(), text, duration).show();
        } else {
            sMainHandler.post(() -> Toast.makeText(GlobalUtil.getAppContext(), text, duration).show());
        }
    }
}
