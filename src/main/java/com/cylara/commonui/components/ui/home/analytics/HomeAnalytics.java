/*
 * Declares the homepage tracking events on top of the shared BFF ones: the page view, dynamic-lead
 * slide clicks, live and upcoming tile clicks, and the view, dismiss and CTA events of the
 * upcoming-live modal.
 */
package com.cylara.commonui.components.ui.home.analytics;

import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;

public interface HomeAnalytics extends BffAnalytics {

    void trackHomepageView();
    void trackSlideClick(PositionedItem positionedItem);
    void trackItemClick(AnalyticsItem item);
    void trackTileClick(UpcomingLiveItem item);
    void trackUpcomingModalView(UpcomingLiveItem item);
    void trackModalDismiss(UpcomingLiveItem item);
    void trackModalCta(UpcomingLiveItem item);
}
