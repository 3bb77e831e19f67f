/*
 * Declares the analytics hooks a BFF page's views call: six methods for the kinds of tile clicked,
 * two for clicks on a call to action that also receive the module or shelf item holding it, and
 * one for failures.
 */
package com.cylara.commonui.components.ui.bffcomponent.analytics;

import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.MovieTile;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoStoryItem;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;
import com.cylara.logic.analytics.ErrorTypes;

/**
 * The analytics every BFF page reports: clicks on its tiles, its CTAs and its failures.
 */
public interface BffAnalytics {
    void trackBrandTileClick(NetworkItem item);

    void trackSeriesClick(BffCollectionItem item);

    void trackMovieClick(MovieTile item);

    void trackVideoClick(VideoItem item);

    void trackEpisodeClick(EpisodeTile item);

    void trackVideoStoryClick(VideoStoryItem item);

    void trackMarketingClick(MarketingModule module, CallToAction cta);

    void trackPremiumClick(PremiumShelfItem item, CallToAction cta);

    /**
     * Scope and reason classify the failure with ErrorTypes values, apart from the throwable
     * itself.
     */
    void trackError(Throwable throwable, ErrorTypes.Scope scope, ErrorTypes.Reason reason);
}
