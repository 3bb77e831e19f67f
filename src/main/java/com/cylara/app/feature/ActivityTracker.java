/*
 * Keeps only a weak reference to the activity last passed to setCurrentActivity, so a destroyed
 * activity can be collected and getCurrentActivity may return null.
 */
package com.cylara.app.feature;

import android.app.Activity;

import com.cylara.base.feature.CurrentActivityProvider;

import java.lang.ref.WeakReference;

/**
 * Holds the activity last reported as started; ActivityTrackerCallbacks feeds it.
 */
public class ActivityTracker implements CurrentActivityProvider {
    private WeakReference<Activity> current = new WeakReference<>(null);

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void clear(Activity activity) {
        // Clears only when the given activity is the held one, so a late clear from an older
        // activity leaves a newer one in place.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return current.get();
    }
}
