package com.cylara.commonui.components.base.analytics;

import android.app.Application;

import com.cylara.lib.logger.Logger2;

/**
 * The analytics a screen reports, with the application they are sent from; a screen's event by
 * category, action and label goes to the log, as AnalyticsTracker's do.
 */
public class BaseAnalytics {
    protected final Application application;

    public BaseAnalytics(Application application) {
        this.application = application;
    }

    public void track(String category, String action) {
        track(category, action, null);
    }

    public void track(String category, String action, String label) {
        Logger2.info(getClass().getSimpleName(), "[track] #analytics; category: %s, action: %s, label: %s",
                category, action, label);
    }
}
