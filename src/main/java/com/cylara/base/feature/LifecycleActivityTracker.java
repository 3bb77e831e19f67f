/*
 * Tracks the resumed activity behind a WeakReference, and answers it through
 * CurrentActivityProvider. getCurrentActivity gives null once nothing is resumed or the activity
 * has been collected.
 */
package com.cylara.base.feature;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed activity from the lifecycle callbacks; it forgets an activity once that one
 * is paused or destroyed.
 */
public class LifecycleActivityTracker implements Application.ActivityLifecycleCallbacks, CurrentActivityProvider {
    /**
     * Starts as an empty reference, so getCurrentActivity is null before the first resume.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    @Override
    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the held activity, whichever one was there.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the paused activity is the one held, so an event for another activity
        // leaves the held one in place, such as an older activity destroyed after a newer one
        // resumed.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
