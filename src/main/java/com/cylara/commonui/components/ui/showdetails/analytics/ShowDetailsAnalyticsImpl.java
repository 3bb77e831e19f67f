/*
 * Turns show details page items into AnalyticsTracker calls. Every tile method except trackBanner
 * follows the same steps. It reads positions, the parent row title, the sponsor and the machine
 * name from the item's analytics data, and show metadata from its item analytics. Then it sends
 * one click call with positional arguments. Banners go to the inherited sendBanner, and the two
 * episode methods follow their click with a second event built by a private helper. trackPageView
 * first settles the brand title, then picks the movie or show page by page metadata type.
 */
package com.cylara.commonui.components.ui.showdetails.analytics;

import android.app.Application;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.model.AnalyticsEvent;
import com.cylara.commonui.analytics.model.AnalyticsEventFactory;
import com.cylara.commonui.analytics.model.TileAnalyticsEvent;
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.Brand;
import com.cylara.data.model.api.bff.BrandInfo;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.EndcardAnalytics;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.MovieTile;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.logic.utils.StringUtils2;

public class ShowDetailsAnalyticsImpl extends BffAnalyticsImpl implements ShowDetailsAnalytics {
    /**
     * Hands the Application to BffAnalyticsImpl; the application field used for string lookups and
     * every tracker call is inherited from there.
     */
    public ShowDetailsAnalyticsImpl(Application application) {
        super(application);
    }

    @Override
    public void trackLiveTile(AnalyticsItem item) {

        // v3Position comes from the tile's own analytics data, while v4Position and v4Title come
        // from its parent analytics data, which must be non-null because it is read without a
        // check.
        int v3Position = item.getAnalyticsData().getPosition();
        int v4Position = item.getAnalyticsData().getParentAnalyticsData().getPosition();
        String v4Title = item.getAnalyticsData().getParentAnalyticsData().getTitle();
        String episodeTitle = item.getItemAnalytics().getEpisodeTitle();
        // The concept is a localized string resource rather than a value from the item, so every
        // live tile reports the same concept.
        String concept = application.getString(com.cylara.commonui.ResourceIds.StringIds.analytics_live);
        String mpxGuid = item.getTile().getV4ID();
        String station =  item.getItemAnalytics().getProgramTitle();
        String seasonNumber = item.getItemAnalytics().getSeasonNumber();
        // Tenant code falls back to an empty string when the item analytics carry no brand; a
        // brand titled X reports X.
        String tenantCode = (item.getItemAnalytics().getBrand() != null) ? item.getItemAnalytics().getBrand().getTitle() : "";
        // Machine name likewise becomes an empty string instead of null.
        String machineName = (item.getAnalyticsData().getParentAnalyticsData().getMachineName() != null) ? item.getAnalyticsData().getParentAnalyticsData().getMachineName() : "";

        // Slots line up with trackEpisodeTile's call. No analytics label is sent, the concept
        // takes the programming-type slot, and the program title takes the slot trackEpisodeTile
        // fills with its label. Entitlement, page brand and sponsor are null, and the tenant code
        // sits in the brand-title slot.
        AnalyticsTracker.trackTileClick(application, null, v3Position, v4Position, v4Title, episodeTitle, concept,
                station, seasonNumber, mpxGuid, null, null, tenantCode, null, null, null, null, machineName);

    }

    @Override
    public void trackPageView(BrandInfo brandInfo, EndcardAnalytics episodeInfo) {
        String brandTitle = brandInfo.getBrandDisplayTitle();
        BrandInfo.PageMetaDataType pageMetaDataType = brandInfo.getPageMetaDataType();
        // A brand on the end-card analytics overrides the display title: display title A with an
        // end-card brand titled B reports B, and with no brand it reports A.
        brandTitle = resolveBrandTitle(episodeInfo, brandTitle);
        // Only MOVIE goes to the movie page; any other type, including null, is tracked as a show
        // home page.
        if (pageMetaDataType == BrandInfo.PageMetaDataType.MOVIE) {
            trackMovieHomePage(episodeInfo, brandTitle);
        } else {
            trackShowHomePage(brandInfo, episodeInfo, brandTitle);
        }
    }

    /**
     * Returns the end-card brand's title whenever a brand exists, even if that title is null;
     * otherwise it returns the title passed in.
     */
    private String resolveBrandTitle(EndcardAnalytics episodeInfo, String brandTitle) {
        Brand brand = episodeInfo.getBrand();
        if(brand != null) {
            brandTitle = brand.getTitle();
        }
        return brandTitle;
    }

    private void trackShowHomePage(BrandInfo brandInfo, EndcardAnalytics episodeInfo, String brandTitle) {
        String seriesTitle = brandInfo.getShortTitle();
        // The end-card series name replaces the brand's short title unless StringUtils2 reports it
        // empty.
        if (!StringUtils2.isEmpty(episodeInfo.getSeries())) {
            seriesTitle = episodeInfo.getSeries();
        }
        // The count sent is the first available-seasons entry parsed as an integer, so ["4", "3"]
        // gives 4. A null or empty list gives 0, and a non-numeric first entry throws
        // NumberFormatException.
        int numOfSeasons =brandInfo.getAvailableSeasons() != null && brandInfo.getAvailableSeasons().size() > 0 ? Integer.parseInt(brandInfo.getAvailableSeasons().get(0)) : 0;
        AnalyticsTracker.trackPage(application, "Show Home Page", "Show Home Page", seriesTitle, numOfSeasons, brandTitle);
    }

    private void trackMovieHomePage(EndcardAnalytics episodeInfo, String brandTitle) {
        // Starts empty, so a missing movie name is sent as an empty string rather than null.
        String movieTitle = "";
        if (episodeInfo.getMovie() != null) {
            movieTitle = episodeInfo.getMovie();
        }
        // Movies always report 0 as the season count.
        AnalyticsTracker.trackPage(application, "Movie Home Page", "Movie Home Page", movieTitle, 0, brandTitle);
    }

    @Override
    public void trackEpisodeTileDetailed(VideoItem videoItem, String analyticsLabel, String seasonNumber, String pageName) {

        // Smart-tile click: pageName fills the sixth argument and the method's seasonNumber the
        // eighth, followed by the item's own season number. The parent data supplies the
        // smart-tile label, scenario and logic. The item analytics must carry a brand, because its
        // title is read directly.
        AnalyticsTracker.trackSmartTileClick(application, analyticsLabel, videoItem.getAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getTitle(),
                pageName,
                videoItem.getItemAnalytics().getProgrammingType(),
                seasonNumber,
                videoItem.getItemAnalytics().getSeasonNumber(),
                videoItem.getItemAnalytics().getMpxGuid(),
                videoItem.getVideoTile().getEntitlement(),
                videoItem.getAnalyticsData().getPageBrand(),
                videoItem.getItemAnalytics().getBrand().getTitle(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSmartTileLabel(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSmartTileScenario(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSmartTileLogic(),
                videoItem.getItemAnalytics().getTitle(),
                videoItem.getItemAnalytics().getMpxGuid(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSponsorName(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getMachineName()  );
        // After the click, a tile event from buildEpisodeModel is sent, so one detailed episode
        // tap produces two tracker calls.
        AnalyticsTracker.trackTile(buildEpisodeModel(videoItem));
    }

    @Override
    public void trackEpisodeTile(VideoItem videoItem, String analyticsLabel) {

        // analyticsLabel is passed twice, as the click label and in the slot after programming
        // type; the item's brand must be present, as its title is read directly.
        AnalyticsTracker.trackTileClick(application, analyticsLabel, videoItem.getAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getTitle(),
                videoItem.getItemAnalytics().getTitle(),
                videoItem.getItemAnalytics().getProgrammingType(),
                analyticsLabel,
                videoItem.getItemAnalytics().getSeasonNumber(),
                videoItem.getItemAnalytics().getMpxGuid(),
                videoItem.getVideoTile().getEntitlement(),
                videoItem.getAnalyticsData().getPageBrand(),
                videoItem.getItemAnalytics().getBrand().getTitle(),
                null,
                null,
                null,
                videoItem.getAnalyticsData().getParentAnalyticsData().getSponsorName(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getMachineName()
                        );
        // A second, generic event follows the click; it carries only the parent title and the two
        // positions.
        AnalyticsTracker.track(buildEpisodeEvent(videoItem));
    }

    @Override
    public void trackBanner(EpisodeTile episodeTile, String analyticsLabel) {

        // Banners bypass AnalyticsTracker here and go to the inherited sendBanner with the same
        // label.
        sendBanner(episodeTile, analyticsLabel);
    }

    /**
     * Builds the event with null in the first and last arguments, and the parent title, parent
     * position and item position in between, in that order.
     */
    private AnalyticsEvent buildEpisodeEvent(VideoItem videoItem) {
        return AnalyticsEventFactory.create(null, videoItem.getAnalyticsData().getParentAnalyticsData().getTitle(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getPosition(), null);
    }

    /**
     * Fills the tile event mostly from parent analytics data: its label, smart-tile scenario and
     * smart-tile episode title, then the item's mpxGuid, the parent title, the parent position and
     * the item position.
     */
    private TileAnalyticsEvent buildEpisodeModel(VideoItem videoItem) {
        return AnalyticsEventFactory.createTileEvent(videoItem.getAnalyticsData().getParentAnalyticsData().getLabel(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSmartTileScenario(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSmartTileEpisodeTitle(),
                videoItem.getItemAnalytics().getMpxGuid(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getTitle(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getPosition());
    }

    @Override
    public void trackSeriesTile(BffCollectionItem collectionItem, String analyticsLabel) {

        // Series tiles send the series name both as the title and in the label slot after the
        // fixed type "Show", and send no season, mpxGuid or entitlement.
        AnalyticsTracker.trackTileClick(application, analyticsLabel, collectionItem.getAnalyticsData().getPosition(),
                collectionItem.getAnalyticsData().getParentAnalyticsData().getPosition(),
                collectionItem.getAnalyticsData().getParentAnalyticsData().getTitle(),
                collectionItem.getItemAnalytics().getSeries(),
                "Show",
                collectionItem.getItemAnalytics().getSeries(),
                null,
                null,
                null,
                collectionItem.getAnalyticsData().getPageBrand(),
                collectionItem.getItemAnalytics().getBrand().getTitle(),
                null,
                null,
                null,
                collectionItem.getAnalyticsData().getParentAnalyticsData().getSponsorName(),
                collectionItem.getAnalyticsData().getParentAnalyticsData().getMachineName()
                );
    }

    @Override
    public void trackMovieTile(MovieTile movieTile, String analyticsLabel) {
        // For movies, the analytics label takes the title slot and the fixed type is "Movie". The
        // series tile's short title fills the slot after the type, while season, mpxGuid and
        // entitlement are null.
        AnalyticsTracker.trackTileClick(application, analyticsLabel, movieTile.getAnalyticsData().getPosition(),
                movieTile.getAnalyticsData().getParentAnalyticsData().getPosition(),
                movieTile.getAnalyticsData().getParentAnalyticsData().getTitle(),
                analyticsLabel,
                "Movie",
                movieTile.getSeriesTile().getShortTitle(),
                null,
                null,
                null,
                movieTile.getAnalyticsData().getPageBrand(),
                movieTile.getItemAnalytics().getBrand().getTitle(),
                null,
                null,
                null,
                movieTile.getAnalyticsData().getParentAnalyticsData().getSponsorName(),
                movieTile.getAnalyticsData().getParentAnalyticsData().getMachineName()
                );
    }
}
