package com.cylara.lib.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.IllegalFormatException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's static logger: every call formats its message with String.format and writes it to
 * logcat under the given tag; reported throwables are kept in a logs file that DevSettings shares.
 * The one-letter names are the short forms the call sites use (d = debug, v = verbose, i = info,
 * w = warn, e = error).
 */
public final class Logger2 {
    private static File logsFile;

    private Logger2() {
    }

    static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }

    static void write(int priority, String tag, Throwable t, String message, Object... args) {
        String text = format(message, args);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? "Logger2" : tag, text);
    }

    public static void debug(String tag, String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
    public static void verbose(String tag, String message, Object... args) { write(Log.VERBOSE, tag, null, message, args); }
    public static void verbose(String tag, Throwable t, String message, Object... args) { write(Log.VERBOSE, tag, t, message, args); }
    public static void info(String tag, String message, Object... args) { write(Log.INFO, tag, null, message, args); }
    public static void warn(String tag, String message, Object... args) { write(Log.WARN, tag, null, message, args); }
    public static void warning(String tag, String message, Object... args) { write(Log.WARN, tag, null, message, args); }
    public static void error(String tag, String message, Object... args) { write(Log.ERROR, tag, null, message, args); }
    public static void error(String tag, Throwable t, String message, Object... args) { write(Log.ERROR, tag, t, message, args); }
    public static void exception(String tag, Throwable t, String message, Object... args) { write(Log.ERROR, tag, t, message, args); }
    public static void log(String tag, String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
    public static void logDebug(String tag, String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
    public static void logWarning(String tag, String message, Object... args) { write(Log.WARN, tag, null, message, args); }
    public static void logFormatted(String tag, String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }

    public static void d(String tag, String message, Object... args) { write(Log.DEBUG, tag, null, message, args); }
    public static void v(String tag, String message, Object... args) { write(Log.VERBOSE, tag, null, message, args); }
    public static void i(String tag, String message, Object... args) { write(Log.INFO, tag, null, message, args); }
    public static void w(String tag, String message, Object... args) { write(Log.WARN, tag, null, message, args); }
    public static void e(String tag, String message, Object... args) { write(Log.ERROR, tag, null, message, args); }
    public static void e(String tag, Throwable t, String message, Object... args) { write(Log.ERROR, tag, t, message, args); }

    /** Logs the throwable and appends it to the logs file. */
    public static void report(Throwable t) {
        write(Log.ERROR, "Logger2", t, "[report] %s", t);
        File file = logsFile;
        if (file != null) {
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(Log.getStackTraceString(t));
                out.write('\n');
            } catch (IOException ignored) {
                // the logcat line above is kept
            }
        }
    }

    public static void reportError(Throwable t) { report(t); }

    /** Where report() keeps what it logs; set by the app logger. */
    public static void setLogsFile(File file) { logsFile = file; }

    /** Hands the logs file to the callback (created empty when nothing was reported yet). */
    public static void getLogsFile(Function1<File, Unit> callback) {
        File file = logsFile;
        if (file != null && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
                // handed on as it is
            }
        }
        callback.invoke(file);
    }

    public static void clearLogs() {
        if (logsFile != null) {
            logsFile.delete();
        }
    }
}
