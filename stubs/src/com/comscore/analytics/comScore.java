/*
 * Stand-in for the comScore analytics SDK (com.comscore.analytics.comScore), which no registry
 * serves: it keeps the settings it is given and counts nothing.
 */
package com.comscore.analytics;

import android.content.Context;

public final class comScore {
    private static Context appContext;
    private static String appName;
    private static String customerC2;
    private static String publisherSecret;
    private static boolean started;

    private comScore() {
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setCustomerC2(String c2) {
        customerC2 = c2;
    }

    public static void setPublisherSecret(String secret) {
        publisherSecret = secret;
    }

    public static void enableAutoUpdate(int intervalSeconds, boolean foregroundOnly) {
    }

    public static void setAutoStartEnabled(boolean enabled) {
    }

    public static void start() {
        started = true;
    }
}
