/*
 * Forwards every BFF page event to AnalyticsTracker's static methods, together with the
 * Application given at construction. Each tile click is sent as a fixed tile-type label plus one
 * identifying string read from the item: a title, a machine name, or a CTA's title. Where the
 * nested tile or CTA is null, null is sent as the identifier.
 */
package com.cylara.commonui.components.ui.bffcomponent.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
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
 * The analytics every BFF page reports, through the AnalyticsTracker.
 */
public class BffAnalyticsImpl implements BffAnalytics {
    /**
     * Protected, so subclasses such as sendBanner's callers can report through the tracker with
     * the same Application.
     */
    protected final Application application;

    public BffAnalyticsImpl(Application application) {
        this.application = application;
    }

    @Override
    public void trackBrandTileClick(NetworkItem item) {
        AnalyticsTracker.trackTileClick(application, "Brand Tile", item.getBrandTile().getMachineName());
    }

    @Override
    public void trackSeriesClick(BffCollectionItem item) {
        AnalyticsTracker.trackTileClick(application, "Series Tile", item.getSeriesTile() == null ? null : item.getSeriesTile().getTitle());
    }

    @Override
    public void trackMovieClick(MovieTile item) {
        // Movie tiles report the title from getSeriesTile, the same accessor series tiles read.
        AnalyticsTracker.trackTileClick(application, "Movie Tile", item.getSeriesTile() == null ? null : item.getSeriesTile().getTitle());
    }

    @Override
    public void trackVideoClick(VideoItem item) {
        AnalyticsTracker.trackTileClick(application, "Video Tile", item.getVideoTile() == null ? null : item.getVideoTile().getTitle());
    }

    @Override
    public void trackEpisodeClick(EpisodeTile item) {
        // Episode tiles are labelled "Playlist Tile" and identified by the playlist's machine
        // name, not a title.
        AnalyticsTracker.trackTileClick(application, "Playlist Tile", item.getPlaylistTile() == null ? null : item.getPlaylistTile().getPlaylistMachineName());
    }

    @Override
    public void trackVideoStoryClick(VideoStoryItem item) {
        AnalyticsTracker.trackTileClick(application, "Video Story", item.getVideoStoryTile() == null ? null : item.getVideoStoryTile().getSeriesTitle());
    }

    @Override
    public void trackMarketingClick(MarketingModule module, CallToAction cta) {
        // The module argument is not read; only the CTA's title is sent, so equal titles on
        // different modules report alike.
        AnalyticsTracker.trackTileClick(application, "Marketing Module", cta == null ? null : cta.getTitle());
    }

    @Override
    public void trackPremiumClick(PremiumShelfItem item, CallToAction cta) {
        // As with marketing clicks, the shelf item is not read; only the CTA's title identifies
        // the click.
        AnalyticsTracker.trackTileClick(application, "Premium Tile", cta == null ? null : cta.getTitle());
    }

    @Override
    public void trackError(Throwable throwable, ErrorTypes.Scope scope, ErrorTypes.Reason reason) {
        // String.valueOf turns a null throwable into the text "null"; scope and reason are sent by
        // their enum constant names, so neither may be null.
        AnalyticsTracker.trackError(application, String.valueOf(throwable), scope.name(), reason.name());
    }

    /** A playlist banner of a page's section. */
    protected void sendBanner(EpisodeTile tile, String sectionName) {
        // Unlike the click methods, this call passes the section name as an extra argument ahead
        // of the playlist machine name.
        AnalyticsTracker.trackTileClick(application, "Playlist Banner", sectionName, tile.getPlaylistTile() == null ? null
                : tile.getPlaylistTile().getPlaylistMachineName());
    }
}
