/*
 * Forwards the one-letter logging calls, log and report to the Logger2 methods of the same names,
 * with no formatting or tag handling of its own.
 */
package com.cylara.lib.logger;

/**
 * Static logger under another name; every call is written through Logger2 at the same level.
 */
public final class NLog {
    private NLog() {
    }

    public static void d(String tag, String message, Object... args) { Logger2.d(tag, message, args); }
    public static void v(String tag, String message, Object... args) { Logger2.v(tag, message, args); }
    public static void i(String tag, String message, Object... args) { Logger2.i(tag, message, args); }
    public static void w(String tag, String message, Object... args) { Logger2.w(tag, message, args); }
    public static void e(String tag, String message, Object... args) { Logger2.e(tag, message, args); }
    public static void e(String tag, Throwable t, String message, Object... args) { Logger2.e(tag, t, message, args); }
    public static void log(String tag, String message, Object... args) { Logger2.log(tag, message, args); }
    /**
     * Besides logging at error level, report appends the stack trace to the logs file when Logger2
     * has one set.
     */
    public static void report(Throwable t) { Logger2.report(t); }
}
