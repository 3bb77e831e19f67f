/*
 * Turns two actions into Application.ActivityLifecycleCallbacks that count started activities. The
 * first-start action runs when the count goes from zero to one, and the last-stop action runs when
 * it falls back to zero. The setters chain by returning the builder, and build() fixes the actions
 * that are in use at that moment.
 */
package com.cylara.lib.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds lifecycle callbacks that count started activities: the first start and the last stop
 * call the given functions.
 */
public class ActivityLifecycleCallbacksBuilder {
    /**
     * Both actions default to doing nothing, so build() works even if a setter was never called.
     */
    private Function1<Activity, Unit> firstStarted = activity -> Unit.INSTANCE;
    private Function1<Activity, Unit> lastStopped = activity -> Unit.INSTANCE;

    public ActivityLifecycleCallbacksBuilder onFirstActivityStarted(Function1<Activity, Unit> action) {
        firstStarted = action;
        return this;
    }

    public ActivityLifecycleCallbacksBuilder onLastActivityStopped(Function1<Activity, Unit> action) {
        lastStopped = action;
        return this;
    }

    public Application.ActivityLifecycleCallbacks build() {
        // The actions are copied into finals, so a setter called after build() does not change
        // callbacks already built; each build() also gets its own counter.
        final Function1<Activity, Unit> onFirst = firstStarted;
        final Function1<Activity, Unit> onLast = lastStopped;
        return new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old count. For example, the first start (0→1) fires
                // onFirst, while a second start (1→2) does not.
                if (started++ == 0) {
                    onFirst.invoke(activity);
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
                // The >0 check keeps the count from going negative on a stop with no counted
                // start. With A and B started, A stopping gives 1, and B stopping gives 0 and
                // fires onLast.
                if (started > 0 && --started == 0) {
                    onLast.invoke(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }
}
