/*
 * Holds string values by key in a static, thread-safe map shared by all callers.
 */
package com.cylara.logic.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named values kept for the developer settings' debug view.
 */
public final class DebugLog {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private DebugLog() {
    }

    public static void put(String key, String value) {
        // ConcurrentHashMap rejects null values, so a null value removes the key instead of
        // storing it.
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }
}
