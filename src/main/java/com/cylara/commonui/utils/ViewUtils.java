package com.cylara.commonui.utils;

import android.view.View;

/**
 * View helpers of the screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Runs the action once the view is laid out: now if it is, else after its next layout. */
    public static void doOnLayout(View view, Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.run();
            }
        });
    }
}
