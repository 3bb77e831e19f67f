package com.cylara.logic.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Size and entrance animations of the account screens.
 */
public final class AnimationUtils2 {
    private AnimationUtils2() {
    }

    /** Animates the view's width from one value to another, telling the listener at its end. */
    public static void animate(View view, int fromWidth, int toWidth, int duration, AnimatorListenerAdapter listener) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setSize(view, (Integer) animation.getAnimatedValue(), true));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** Animates the view's height from one value to another. */
    public static void animateHeight(View view, int fromHeight, int toHeight, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setSize(view, (Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    /** Plays the view animation resource on the view. */
    public static void startAnimation(Context context, View view, int animationRes) {
        if (context != null) {
            view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, animationRes));
        }
    }

    private static void setSize(View view, int size, boolean width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width) {
            params.width = size;
        } else {
            params.height = size;
        }
        view.setLayoutParams(params);
    }
}
