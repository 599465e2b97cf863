/*
 * Stores and reads simple values in private SharedPreferences files, by default the file named by
 * DEFAULT_SP_FILE. put picks the editor method from the value's runtime type, and get picks the
 * reader from the default value's type. A value must therefore be read with a default of the type
 * it was written with. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.teldavex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 的工具类
 * <p>
 */
public class SPUtil {
    /**
     * 默认SP文件名
     */
    private static final String DEFAULT_SP_FILE = "ScanAssistant_Release";

    public static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    public static SharedPreferences getSp(String spName) {
        // MODE_PRIVATE limits the file to this app, and the same name always returns the same
        // SharedPreferences instance.
        return getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String spName) {
        return getSp(spName).edit();
    }

    public static void put(String key, Object object) {
        put(DEFAULT_SP_FILE, key, object);
    }

    public static void put(String spName, String key, Object object) {
        SharedPreferences.Editor editor = getEditor(spName);
        // String, Integer, Boolean, Float and Long map to their own setters. Anything else, e.g. a
        // Double 1.5, is stored as its toString "1.5". A null value goes through putString(null),
        // which removes the key.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        return get(DEFAULT_SP_FILE, key, defaultObject);
    }

    public static String getString(String key, String defaultValue) {
        // Each typed getter passes a boxed default, so get uses the matching reader and the cast
        // back succeeds; getInteger(key, 0) passes Integer 0 and receives an Integer.
        return (String) get(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        return (Integer) get(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) get(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return (Float) get(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return (Long) get(key, defaultValue);
    }

    public static Object get(String spName, String key, Object defaultObject) {
        SharedPreferences sp = getSp(spName);
        // The default's type selects the getter, e.g. getInteger("count", 0) reads with getInt. A
        // key stored under another type makes SharedPreferences throw ClassCastException, and a
        // default of any other type reads a string.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }

    public static void remove(String key) {
        remove(DEFAULT_SP_FILE, key);
    }

    private static void remove(String spName, String key) {
        SharedPreferences.Editor editor = getEditor(spName);
        // apply writes asynchronously, but a read right afterwards already sees the removal in
        // memory.
        editor.remove(key);
        editor.apply();
    }

    public static void clear() {
        clear(DEFAULT_SP_FILE);
    }

    private static void clear(String spName) {
        SharedPreferences.Editor editor = getEditor(spName);
        // Removes every key in the file, not only those written through put.
        editor.clear();
        editor.apply();
    }

    public static boolean contains(String key) {
        return contains(DEFAULT_SP_FILE, key);
    }

    private static boolean contains(String spName, String key) {
        return getSp(spName).contains(key);
    }

    public static Map<String, ?> getAll() {
        return getAll(DEFAULT_SP_FILE);
    }

    private static Map<String, ?> getAll(String spName) {
        // Returns every entry of the file; the returned map must not be modified.
        return getSp(spName).getAll();
    }

}
