/*
 * Sets the requested orientation from the screen's size class.
 */
package com.cylara.commonui.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Common activity set-up: phones run in portrait, tablets follow the sensor.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void configure(Activity activity) {
        // Only large and xlarge screens pass: a masked size of 3 or 4 counts as a tablet, while
        // normal (2) and small (1) do not.
        boolean tablet = (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        activity.setRequestedOrientation(tablet ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
