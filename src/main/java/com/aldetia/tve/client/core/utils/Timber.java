/*
 * Forwards logging calls to the static methods of the Timber library, passing the format string,
 * arguments and throwable on unchanged, so output depends on the trees planted with Timber. The
 * deprecated methods set a tag for the next log call only, and they take the message as plain text
 * with no format arguments.
 */
package com.aldetia.tve.client.core.utils;

/**
 * The app's logging entry point: hands each call to {@link timber.log.Timber}.
 */
public final class Timber {
    private Timber() {
    }

    public static timber.log.Timber.Tree tag(String tag) {
        return timber.log.Timber.tag(tag);
    }

    public static void d(String message, Object... args) {
        timber.log.Timber.d(message, args);
    }

    public static void i(String message, Object... args) {
        timber.log.Timber.i(message, args);
    }

    public static void e(String message, Object... args) {
        timber.log.Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        timber.log.Timber.e(t, message, args);
    }

    /** Logs under the given tag (the form older callers use). */
    public static void deprecatedD(String tag, String message) {
        timber.log.Timber.tag(tag).d(message);
    }

    public static void deprecatedI(String tag, String message) {
        timber.log.Timber.tag(tag).i(message);
    }

    public static void deprecatedE(String tag, String message) {
        timber.log.Timber.tag(tag).e(message);
    }

    /**
     * The argument order differs from Timber: the throwable comes last here and first in the call.
     */
    public static void deprecatedE(String tag, String message, Throwable t) {
        timber.log.Timber.tag(tag).e(t, message);
    }
}
