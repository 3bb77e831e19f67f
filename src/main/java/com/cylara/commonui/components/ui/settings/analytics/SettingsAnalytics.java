package com.cylara.commonui.components.ui.settings.analytics;

/**
 * The settings screen's analytics.
 */
public interface SettingsAnalytics {
}
