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

    /** The width of a lead slide: the screen's width when the lead spans it, else four fifths of it. */
    public int getLeadWidth() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        return fullWidth ? screenWidth : screenWidth * 4 / 5;
    }
}
