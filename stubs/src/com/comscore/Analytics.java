package com.comscore;

import android.content.Context;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): the SDK's entry point; start() only marks it started.
 */
public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    private static volatile boolean started;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
        started = true;
    }
}
