/*
 * Every read and write goes to one private SharedPreferences file. A missing key gives the
 * caller's default. Writes use apply, which updates memory at once and saves to disk later.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login SDK's stored settings and pre-fetch results.
 */
public class ConfigReader {
    private static final String FILE = "fenronia_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    /**
     * An int passed here is widened and stored as a long, so it must be read back with getLong,
     * because getInt on a stored long throws ClassCastException.
     */
    public static void putValue(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Calling this with no keys still applies an empty edit.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
