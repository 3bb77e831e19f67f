package com.cylara.commonui.components.ui.bffcomponent.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.logic.analytics.ErrorTypes;

/**
 * The analytics every BFF page reports, through the AnalyticsTracker.
 */
public class BffAnalyticsImpl implements BffAnalytics {
    protected final Application application;

    public BffAnalyticsImpl(Application application) {
        this.application = application;
    }

    @Override
    public void trackBrandTileClick(NetworkItem item) {
        AnalyticsTracker.trackTileClick(application, "Brand Tile", item.getBrandTile().getMachineName());
    }

    public void trackError(Throwable throwable, ErrorTypes.Scope scope, ErrorTypes.Reason reason) {
        AnalyticsTracker.trackError(application, String.valueOf(throwable), scope.name(), reason.name());
    }
}
