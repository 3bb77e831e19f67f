package com.cylara.logic.utils;

import android.app.Activity;

import com.cylara.lib.logger.Logger2;

/**
 * Keeps the name of the activity in front, for crash reports, and logs breadcrumbs.
 */
public class CrashLogger {
    private static CrashLogger instance;
    private String currentActivity;

    public static synchronized CrashLogger getInstance() {
        if (instance == null) {
            instance = new CrashLogger();
        }
        return instance;
    }

    /** A breadcrumb for the crash report. */
    public void log(String message) {
        com.cylara.lib.logger.Logger2.info("CrashLogger", message);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : activity.getClass().getSimpleName();
        Logger2.debug("CrashLogger", "[setCurrentActivity] %s", currentActivity);
    }

    public String getCurrentActivity() {
        return currentActivity;
    }
}
