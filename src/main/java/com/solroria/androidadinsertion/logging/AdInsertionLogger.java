/*
 * Sends both debug and error messages to Timber under one fixed tag, passing the format arguments
 * through, and keeps the interface's no-op disable.
 */
package com.solroria.androidadinsertion.logging;

import timber.log.Timber;

/** The Logger that writes to Timber. */
public class AdInsertionLogger implements Logger {
    private static final String TAG = "AdInsertion";

    @Override
    public void debug(String message, Object... args) {
        Timber.tag(TAG).d(message, args);
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
        Timber.tag(TAG).e(t, message, args);
    }
}
