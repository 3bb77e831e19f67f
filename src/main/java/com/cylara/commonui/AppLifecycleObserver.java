/*
 * Counts started activities to tell whether the app is in the foreground, and logs only the
 * changes from zero to one and back to zero. It also logs memory-trim and low-memory warnings. It
 * learns of activity starts and stops only once it is registered with the application.
 */
package com.cylara.commonui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cylara.lib.logger.Logger2;

/**
 * Follows whether the app is in the foreground (any activity started) and logs the changes and
 * memory warnings.
 */
public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String TAG = "AppLifecycleObserver";
    /**
     * Counts activities that are started and not yet stopped; when the next activity starts before
     * the previous one stops, it goes 1, 2, 1, so it never reaches zero in between.
     */
    private int started;

    public boolean isInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 logs.
        if (started++ == 0) {
            Logger2.info(TAG, "[onActivityStarted] #lifecycle; app in foreground: %s", activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop has no matching start; only the step from
        // 1 to 0 logs.
        if (started > 0 && --started == 0) {
            Logger2.info(TAG, "[onActivityStopped] #lifecycle; app in background: %s", activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTrimMemory(int level) {
        Logger2.warn(TAG, "[onTrimMemory] level: %s", level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        Logger2.warn(TAG, "[onLowMemory] no args");
    }
}
