package com.moat.analytics.mobile.nbz;

import android.app.Application;

/**
 * Stand-in for the Moat analytics SDK (partner build, served by no registry, and a measurement
 * service that is not rebuilt): start() keeps the options and the application, nothing is sent.
 */
public class MoatAnalytics {
    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    private MoatOptions options;
    private Application application;

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    public void start(MoatOptions options, Application application) {
        this.options = options;
        this.application = application;
    }
}
