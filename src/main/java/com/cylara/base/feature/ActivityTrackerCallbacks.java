/*
 * Lifecycle callbacks that keep an ActivityTracker pointed at the activity in front. An activity
 * is handed to setCurrentActivity when it starts and again when it resumes, and handed to clear
 * when it stops or is destroyed. Creation, pause and state saving are ignored.
 */
package com.cylara.base.feature;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cylara.app.feature.ActivityTracker;

/**
 * Reports each started activity to the tracker and clears it when that activity stops.
 */
public class ActivityTrackerCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ActivityTracker tracker;

    public ActivityTrackerCallbacks(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Reported again on resume, since an activity that was only paused comes back through
        // onActivityResumed without a new onActivityStarted.
        tracker.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.clear(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // So clear can be called twice for the same activity, once on stop and once on destroy.
        tracker.clear(activity);
    }
}
