package com.cylara.commonui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades views in and out.
 */
public final class ViewAnimationUtils {
    private static final long FADE_MS = 300;

    private ViewAnimationUtils() {
    }

    /** Shows the view and fades it in; the listener hears the animation. */
    public static void fadeIn(View view, Animator.AnimatorListener listener) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MS).setListener(listener).start();
    }

    /** Fades the view out, then hides it (GONE); the listener hears the animation. */
    public static void fadeOut(View view, Animator.AnimatorListener listener) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                listener.onAnimationEnd(animation);
            }
        }).start();
    }
}
