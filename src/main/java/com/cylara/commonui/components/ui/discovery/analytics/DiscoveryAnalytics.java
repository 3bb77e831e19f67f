package com.cylara.commonui.components.ui.discovery.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.data.model.api.bff.Item;

/**
 * The video stories screen's analytics, through the AnalyticsTracker: the brand shown, each story
 * viewed, and each story left (why, and where in it).
 */
public class DiscoveryAnalytics {
    private final Application application;

    public DiscoveryAnalytics(Application application) {
        this.application = application;
    }

    public void trackBrandView(String brand) {
        AnalyticsTracker.trackPage(application, "Video Stories", brand);
    }

    public void trackItemView(Item item) {
        AnalyticsTracker.track(application, "Video Story View", title(item));
    }

    public void trackItemExit(Item item, String reason, float positionMs) {
        AnalyticsTracker.track(application, "Video Story Exit", title(item), reason, (long) positionMs);
    }

    private static String title(Item item) {
        return item.getItemAnalytics() == null ? null : item.getItemAnalytics().getTitle();
    }
}
