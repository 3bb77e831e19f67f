package com.cylara.commonui.components.ui.allshows.analytics;

import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics;
import com.cylara.data.model.api.bff.BffCollectionItem;

/**
 * What the all-shows page reports: its views (brand and category) and the shows chosen on it.
 */
public interface ShowsAnalytics extends BffAnalytics {
    void trackPageView(String parentMachineName, String pageTitle);

    void trackShowClick(BffCollectionItem item, String parentMachineName, int collectionNdx, String screenArea);
}
