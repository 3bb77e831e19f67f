package com.cylara.logic.utils;

/**
 * Times the account screen records.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
