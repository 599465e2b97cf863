/*
 * Null-safe emptiness checks for collections and maps: null counts as empty, so callers need no
 * separate null test before reading size or elements.
 */
package com.teldavex.core.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空
 */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
