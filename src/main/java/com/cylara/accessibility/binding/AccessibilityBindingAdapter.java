package com.cylara.accessibility.binding;

import android.view.View;
import android.widget.TextView;

/**
 * Accessibility texts of views: what a screen reader reads for a view.
 */
public final class AccessibilityBindingAdapter {
    private AccessibilityBindingAdapter() {
    }

    /** The view is read with the text of the given text view. */
    public static void setAccessibilityText(View view, TextView text) {
        view.setContentDescription(text.getText());
    }

    /**
     * A view a screen reader should land on: once the delay has passed, it takes accessibility
     * focus (when focus is wanted).
     */
    public static void setAccessibility(View view, boolean focus, int delayMillis) {
        if (focus) {
            view.postDelayed(() -> view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED),
                    delayMillis);
        }
    }
}
