/*
 * Reports page views and show clicks for the all-shows page through AnalyticsTracker, using the
 * application held by BffAnalyticsImpl.
 */
package com.cylara.commonui.components.ui.allshows.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl;
import com.cylara.data.model.api.bff.BffCollectionItem;

public class ShowsAnalyticsImpl extends BffAnalyticsImpl implements ShowsAnalytics {
  public ShowsAnalyticsImpl(Application application) {
    super(application);
  }

  @Override
  public void trackPageView(String parentMachineName, String pageTitle) {
    AnalyticsTracker.trackPageView(
        application,
        AnalyticsTracker.buildPageData("All Shows Page", parentMachineName, pageTitle),
        "Shows",
        parentMachineName,
        pageTitle);
  }

  @Override
  public void trackShowClick(
      BffCollectionItem item, String parentMachineName, int collectionNdx, String screenArea) {
    // Positions are turned from zero-based to one-based, e.g. an item at position 0 in collection
    // 2 is reported as 1 and 3. The getter chains expect the item's analytics data, its parent
    // data and the brand to be non-null. The nulls fill fields this event does not use.
    AnalyticsTracker.trackItemClick(
        application,
        null,
        item.getAnalyticsData().getPosition() + 1,
        collectionNdx + 1,
        parentMachineName,
        item.getItemAnalytics().getSeries(),
        "Show",
        item.getItemAnalytics().getSeries(),
        null,
        null,
        null,
        screenArea,
        item.getItemAnalytics().getBrand().getTitle(),
        null,
        null,
        null,
        null,
        item.getAnalyticsData().getParentAnalyticsData().getMachineName());
  }
}
