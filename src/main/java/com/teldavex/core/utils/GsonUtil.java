/*
 * One shared Gson instance for all conversions to and from JSON; the TypeToken overloads keep
 * generic element types that erasure would otherwise lose.
 */
package com.teldavex.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON 转换, with the same Gson settings as the API client.
 */
public class GsonUtil {
    private static final Gson sGson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public static String objToJson(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T jsonToObj(String json, TypeToken<T> token) {
        return sGson.fromJson(json, token.getType());
    }

    public static <T> List<T> jsonToList(String json, TypeToken<List<T>> token) {
        return sGson.fromJson(json, token.getType());
    }

    public static <K, V> Map<K, V> jsonToMap(String json, TypeToken<Map<K, V>> token) {
        return sGson.fromJson(json, token.getType());
    }
}
