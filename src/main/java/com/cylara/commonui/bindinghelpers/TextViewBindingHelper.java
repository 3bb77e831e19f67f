/*
 * Static binding helper that sets a text view's top margin from a bound float.
 */
package com.cylara.commonui.bindinghelpers;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Layout values of text views that a layout binds.
 */
public final class TextViewBindingHelper {
    private TextViewBindingHelper() {
    }

    public static void setLayoutMarginTop(TextView view, float marginTop) {
        // Views whose layout params are null or lack margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Truncates toward zero, e.g. 12.7 becomes 12.
            params.topMargin = (int) marginTop;
            view.setLayoutParams(params);
        }
    }
}
