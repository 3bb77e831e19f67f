/*
 * Sets a top-to-bottom gradient on a view, cross-fading from the view's current background when it
 * has one.
 */
package com.cylara.commonui.components.ui.main.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

/**
 * A view's background gradient (top to bottom), faded over from the one it shows.
 */
public final class GradientBackgroundTransitionBindingAdapter {
    private static final int TRANSITION_MILLIS = 300;

    private GradientBackgroundTransitionBindingAdapter() {
    }

    /**
     * endColor comes before startColor in the parameters, and startColor is drawn at the top. A
     * view with no background gets the gradient at once, with no fade.
     */
    public static void transitionBackground(View view, int endColor, int startColor) {
        Drawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        Drawable current = view.getBackground();
        if (current instanceof TransitionDrawable) {
            TransitionDrawable previous = (TransitionDrawable) current;
            // If the view already holds a fade from an earlier call, the fade starts from that
            // fade's target layer. This keeps the fade at two layers. A call made mid-fade starts
            // from the unfinished target.
            current = previous.getDrawable(previous.getNumberOfLayers() - 1);
        }
        if (current == null) {
            view.setBackground(gradient);
            return;
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, gradient});
        // With cross-fade on, the old layer fades out instead of staying under the new one.
        transition.setCrossFadeEnabled(true);
        view.setBackground(transition);
        transition.startTransition(TRANSITION_MILLIS);
    }
}
