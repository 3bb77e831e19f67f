/*
 * A lazily created single instance that writes each tracked event name to the info log under one
 * fixed tag.
 */
package com.cylara.logic.utils;

import com.cylara.lib.logger.Logger2;

/**
 * Tracks named app events (to the log).
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void trackEvent(String event) {
        Logger2.info("AnalyticsTracker", "[trackEvent] #analytics; event: %s", event);
    }
}
