/*
 * Turns every argument into text and joins them, so info and log print only when the SDK's debug
 * flag is set, while error always prints.
 */
package util;

import android.text.TextUtils;
import android.util.Log;

/**
 * The login SDK's log: info only in debug mode, errors always.
 */
public class Logger {
    public static void info(String tag, Object... args) {
        if (sdk.SdkGlobals.debug) {
            Log.i(tag, join(args));
        }
    }

    public static void error(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    public static void log(String tag, Object[] args) {
        info(tag, args);
    }

    private static String join(Object[] args) {
        String[] parts = new String[args == null ? 0 : args.length];
        for (int i = 0; i < parts.length; i++) {
            // String.valueOf turns a null argument into "null", and a null array gives "".
            parts[i] = String.valueOf(args[i]);
        }
        return TextUtils.join("", parts);
    }
}
