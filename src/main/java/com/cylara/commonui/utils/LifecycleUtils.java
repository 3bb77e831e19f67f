package com.cylara.commonui.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Where the app is in its life: still launching, the screen in front and whether it is resumed.
 */
public final class LifecycleUtils {
    private static volatile boolean launching = true;
    private static volatile boolean resumed;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static volatile boolean playerFinished;

    private LifecycleUtils() {
    }

    public static void setLaunching(boolean isLaunching) { launching = isLaunching; }
    public static void setResumed(boolean isResumed) { resumed = isResumed; }
    public static void setCurrentActivity(Activity activity) { currentActivity = new WeakReference<>(activity); }

    /** Whether the player screen shown last has finished. */
    public static void setPlayerFinished(boolean finished) { playerFinished = finished; }

    /** The player screen that finished is no longer the screen in front. */
    public static void clearPlayerState() {
        Activity activity = currentActivity.get();
        if (activity != null && activity.isFinishing()) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
