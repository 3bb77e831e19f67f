/*
 * Analytics for the brands listing, reusing the shared analytics base and its application;
 * trackBrandsPage records a page with the two fixed strings shown.
 */
package com.cylara.commonui.components.ui.networks.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl;

public class NetworksAnalyticsImpl extends BffAnalyticsImpl implements NetworksAnalytics {
    public NetworksAnalyticsImpl(Application application) {
        super(application);
    }

    @Override
    public void trackBrandsPage() {
        AnalyticsTracker.trackPage(application, "All Brands Page", "Brands");
    }
}
