/*
 * Declares the analytics calls for the show details page, on top of BffAnalytics: one page view,
 * plus click tracking for banners, series, episode, movie and live tiles.
 */
package com.cylara.commonui.components.ui.showdetails.analytics;

import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BrandInfo;
import com.cylara.data.model.api.bff.EndcardAnalytics;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.MovieTile;
import com.cylara.data.model.api.bff.VideoItem;

public interface ShowDetailsAnalytics extends BffAnalytics {

    void trackPageView(BrandInfo brandInfo, EndcardAnalytics endcardAnalytics);

    void trackBanner(EpisodeTile episodeTile, String sectionName);

    void trackSeriesTile(BffCollectionItem item, String analyticsLabel);

    void trackEpisodeTile(VideoItem item, String analyticsLabel);

    /**
     * Takes the same item and label as trackEpisodeTile, plus an explicit season number and a
     * static label string.
     */
    void trackEpisodeTileDetailed(VideoItem item, String analyticsLabel, String seasonNumber, String staticLabel);

    void trackMovieTile(MovieTile item, String analyticsLabel);

    void trackLiveTile(AnalyticsItem item);
}
