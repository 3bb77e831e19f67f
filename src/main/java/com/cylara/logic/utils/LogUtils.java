/*
 * Logs messages at info or error level, tagged with the caller object's simple class name.
 */
package com.cylara.logic.utils;

import com.cylara.lib.logger.Logger2;

/**
 * Logs under the caller's class name.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(Object caller, String message) {
        // The message is passed as the "%s" argument, so percent signs in it are not read as
        // format specifiers. The caller must be non-null.
        Logger2.info(caller.getClass().getSimpleName(), "%s", message);
    }

    public static void logError(Object caller, Throwable error, String message) {
        Logger2.error(caller.getClass().getSimpleName(), error, "%s", message);
    }
}
