package com.cylara.commonui.components.ui.main.analytics;

/**
 * The main screen's analytics.
 */
public interface MainAnalytics {
}
