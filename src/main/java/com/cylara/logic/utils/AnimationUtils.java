package com.cylara.logic.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Animations of the onboarding screens.
 */
public final class AnimationUtils {
    private AnimationUtils() {
    }

    /** Animates a progress bar (its "progress" property) from one value to another. */
    public static void updateProgress(View progressBar, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
        animator.setDuration(300);
        animator.start();
    }

    /** Plays the view animation resource on the view. */
    public static void playAnimation(Context context, View view, int animationRes) {
        view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, animationRes));
    }
}
