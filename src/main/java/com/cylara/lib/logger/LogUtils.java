package com.cylara.lib.logger;

/**
 * Short log calls of the features, written through Logger2.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String message, Object... args) {
        Logger2.debug(tag, message, args);
    }
}
