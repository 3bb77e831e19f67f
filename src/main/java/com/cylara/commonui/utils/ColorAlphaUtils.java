package com.cylara.commonui.utils;

import android.app.Activity;
import android.view.Window;

/**
 * Colour alpha for a screen's window.
 */
public final class ColorAlphaUtils {
    private ColorAlphaUtils() {
    }

    /** The status bar's colour drawn fully opaque. */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(window.getStatusBarColor() | 0xFF000000);
    }
}
