/*
 * Forwards each static logging call to Logger2 unchanged, so these call sites share its logcat
 * output and logs file. The long names and one-letter names each go to the Logger2 method of the
 * same name. The logD to logE forms go to the one-letter d to e methods. error with only a
 * throwable goes to report instead of a plain error line. Message formatting, what happens with a
 * null message or bad format args, and the fallback tag for a null tag are all decided in Logger2.
 */
package com.cylara.lib.logger;

/**
 * Static logger under another name; every call is written through Logger2 at the same level.
 */
public final class Logger3 {
    private Logger3() {
    }

    public static void debug(String tag, String message, Object... args) { Logger2.debug(tag, message, args); }
    public static void verbose(String tag, String message, Object... args) { Logger2.verbose(tag, message, args); }
    public static void info(String tag, String message, Object... args) { Logger2.info(tag, message, args); }
    public static void warn(String tag, String message, Object... args) { Logger2.warn(tag, message, args); }
    public static void error(String tag, String message, Object... args) { Logger2.error(tag, message, args); }
    public static void error(String tag, Throwable t, String message, Object... args) { Logger2.error(tag, t, message, args); }
    /**
     * report writes an error line to logcat and, when Logger2 has a logs file, appends the stack
     * trace there too.
     */
    public static void error(Throwable t) { Logger2.report(t); }
    public static void log(String tag, String message, Object... args) { Logger2.log(tag, message, args); }
    public static void d(String tag, String message, Object... args) { Logger2.d(tag, message, args); }
    public static void v(String tag, String message, Object... args) { Logger2.v(tag, message, args); }
    public static void i(String tag, String message, Object... args) { Logger2.i(tag, message, args); }
    public static void w(String tag, String message, Object... args) { Logger2.w(tag, message, args); }
    public static void e(String tag, String message, Object... args) { Logger2.e(tag, message, args); }
    public static void e(String tag, Throwable t, String message, Object... args) { Logger2.e(tag, t, message, args); }
    public static void logD(String tag, String message, Object... args) { Logger2.d(tag, message, args); }
    public static void logV(String tag, String message, Object... args) { Logger2.v(tag, message, args); }
    public static void logI(String tag, String message, Object... args) { Logger2.i(tag, message, args); }
    public static void logW(String tag, String message, Object... args) { Logger2.w(tag, message, args); }
    public static void logE(String tag, String message, Object... args) { Logger2.e(tag, message, args); }
}
