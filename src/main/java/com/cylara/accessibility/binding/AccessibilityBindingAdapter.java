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
}
