package com.cylara.commonui.helper;

import android.app.Activity;

import java.lang.ref.Reference;

/**
 * Whether the activity a router holds may still be navigated from.
 */
public final class ActivityGuard {
    private ActivityGuard() {
    }

    /** True while the referenced activity exists and is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Reference<? extends Activity> activityRef) {
        Activity activity = activityRef == null ? null : activityRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
