package com.cylara.commonui.analytics;

import com.cylara.lib.logger.Logger2;

/**
 * Reports what the user searches for. Events go to the log, as AnalyticsTracker's do.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    /** A search sent for the text (typed: the user typed it). */
    public void trackSearch(String text, boolean typed) {
        Logger2.info("AnalyticsManager", "[trackSearch] #analytics; text: %s, typed: %s", text, typed);
    }
}
