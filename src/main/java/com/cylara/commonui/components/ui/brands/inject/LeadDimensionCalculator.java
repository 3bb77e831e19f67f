package com.cylara.commonui.components.ui.brands.inject;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes a page's lead slides for the screen (activity) they are shown on; fullWidth when the lead
 * spans the screen's width.
 */
public class LeadDimensionCalculator {
    private final Activity activity;
    private final boolean fullWidth;

    public LeadDimensionCalculator(Activity activity, boolean fullWidth) {
        this.activity = activity;
        this.fullWidth = fullWidth;
    }
}
