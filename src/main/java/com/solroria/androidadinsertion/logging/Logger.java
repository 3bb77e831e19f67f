package com.solroria.androidadinsertion.logging;

/** Where the ad-insertion code reports what it does. */
public interface Logger {
    void debug(String message, Object... args);

    void error(Throwable t, String message, Object... args);

    /** Stops the logger from writing. */
    default void disable() {
    }
}
