package com.cylara.commonui.components.ui.bffcomponent.analytics;

import com.cylara.data.model.api.bff.NetworkItem;

/**
 * The analytics every BFF page reports.
 */
public interface BffAnalytics {
    void trackBrandTileClick(NetworkItem item);
}
