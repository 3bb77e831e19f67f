/*
 * Handles taps on search results by mapping the tapped Algolia hit or collection item to a Show,
 * Movie or Video, opening the show screen or the player, and then sending analytics. Each public
 * handler navigates first. It then calls a track method that reports a result click through the
 * view model's SearchAnalytics (video clicks also send an AnalyticsEvent). Last it calls
 * sendSelectAnalytics, which sends a select event and deactivates the search view. Hit positions
 * are zero-based and become one-based through incrementPosition before they are reported or given
 * to the player. The query id of the view model's current search result links navigation and
 * Insights events to the search that produced the hit.
 */
package com.cylara.commonui.components.ui.search.clickhandler;

import android.content.Intent;
import android.view.View;

import com.cylara.base.feature.FeatureNavigator;
import com.cylara.base.feature.model.EmptyReference;
import com.cylara.base.feature.model.FeatureRequest;
import com.cylara.base.feature.model.SearchQueryReference;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.model.AnalyticsEvent;
import com.cylara.commonui.analytics.model.AnalyticsEventFactory;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.ui.shows.clickhandler.ShowClickHandler;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.AlgoliaHit;
import com.cylara.logic.model.AlgoliaIncludedEntities;
import com.cylara.logic.model.AlgoliaRootSearch;
import com.cylara.logic.model.HitMapper;
import com.cylara.logic.model.Movie;
import com.cylara.logic.model.Show;
import com.cylara.logic.model.ShowMapper;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.AppConfig;

public class SearchClickHandler {

    /**
     * Source of the current search result, query, result count, analytics and search view for
     * every handler.
     */
    private SearchViewModel viewModel;
    private ShowClickHandler showClickHandler;

    public SearchClickHandler(SearchViewModel viewModel) {
        this.viewModel = viewModel;
        // Show and movie taps are routed through SearchShowClickHandler.
        showClickHandler = new SearchShowClickHandler();
    }

    /**
     * A movie hit is mapped through getMovieFromHit; the result can be stored as a Show because
     * Movie is assignable to Show.
     */
    public void handleHitClick(View view, AlgoliaHit algoliaHit){
        Show show;

        if( algoliaHit.getMovie() != null ){
            show =    HitMapper.getMovieFromHit(algoliaHit);
        } else {
            show = HitMapper.getShowFromHit(algoliaHit);
        }

        // The query id is attached only when a search result is loaded; the hit object id is
        // always attached.
        if(viewModel.getSearchResult() != null) {
            show.setAlgoliaQueryId(viewModel.getSearchResult().getQueryId());
        }
        show.setAlgoliaHitObjectId(algoliaHit.getObjectID());

        // ConfigManager is disabled before each navigation, both here and in launchPlayer.
        ConfigManager.getInstance().setEnabled(false);
        showClickHandler.onShowClick(view, show);

        // Tracking maps the hit again instead of reusing show, so the ids set above are not on the
        // tracked object.
        if( algoliaHit.getMovie() != null ){
            trackMovieSelection(algoliaHit);
        } else {
            trackShowSelection(algoliaHit);
        }
        // For hit taps, hitsTotal is fixed at "1", the item counts as a carousel, and the slot is
        // "0".
        sendSelectAnalytics(show.getShortTitle(),
                null,
                null,
                show.getBrandNullSafe().getTitle(),
                algoliaHit.getPositionInList(),
                String.valueOf(1),
                "Search Results",
                true,
                "0",
                "Show",
                "Select Result");
    }

    /**
     * Plays the video of an included entity; the player gets that entity's guid and the hit's
     * one-based position, so positionInList 4 is passed as 5.
     */
    public void handleEntitiesClick(View view, AlgoliaIncludedEntities entities,  AlgoliaHit algoliaHit){

        Video vid =  HitMapper.getVideoFromIncludedEntities(entities, algoliaHit, "Search");
        int position = algoliaHit.positionInList;
        launchPlayer(view, entities.getAlgoliaVideoNullSafe().getMpxGuid(), incrementPosition(position), algoliaHit.getObjectID());

        //        tracking
        trackEntitiesVideo(algoliaHit, entities);
        // getSeasonNumber may return null here.
        sendSelectAnalytics(vid.getShowTitle(),
                getSeasonNumber(algoliaHit),
                vid,
                vid.getBrand(),
                algoliaHit.getPositionInList(),
                String.valueOf(1),
                "Search Results",
                true,
                String.valueOf(vid.getContentPosition()),
                algoliaHit.getSearchSelectionType(false),
                "Select Result");
    }

    /**
     * The caller supplies the already-mapped video; the player guid still comes from entities, not
     * from video.
     */
    public void handleVideoClick(View view, Video video, AlgoliaIncludedEntities entities, AlgoliaHit hit) {

        launchPlayer(view, entities.getAlgoliaVideoNullSafe().getMpxGuid(), incrementPosition(hit.positionInList), hit.getObjectID());
        trackVideo(hit, video);
        sendSelectAnalytics(video.getShowTitle(),
                getSeasonNumber(hit),
                video,
                video.getBrand(),
                hit.getPositionInList(),
                String.valueOf(1),
                "Search Results",
                true,
                String.valueOf(video.getContentPosition()),
                hit.getSearchSelectionType(false),
                "Select Result");
    }

    /**
     * Unlike handleShowVideoClick, the season number here comes from the mapped video, not from
     * the first included entity.
     */
    public void handleSeasonVideoClick(View view, AlgoliaHit algoliaHit) {
        Video vid =  HitMapper.getVideoFromHit(algoliaHit);
        launchPlayer(view, algoliaHit.getVideoNulLSafe().getMpxGuid(), incrementPosition(algoliaHit.positionInList), algoliaHit.getObjectID());

        trackVideoHit(algoliaHit);
        sendSelectAnalytics(vid.getShowTitle(),
                vid.getSeasonNumber(),
                vid,
                vid.getBrand(),
                algoliaHit.getPositionInList(),
                String.valueOf(1),
                "Search Results",
                false,
                null,
                algoliaHit.getSearchSelectionType(false),
                "Select Result");
    }

    /**
     * Carousel is false and the slot is null for these taps, while the season comes from the hit's
     * first included entity.
     */
    public void handleShowVideoClick(View view,  AlgoliaHit algoliaHit) {

        Video vid =  HitMapper.getVideoFromHit(algoliaHit);
        launchPlayer(view, algoliaHit.getVideoNulLSafe().getMpxGuid(), incrementPosition(algoliaHit.positionInList), algoliaHit.getObjectID());

        trackVideoHit(algoliaHit);
        sendSelectAnalytics(vid.getShowTitle(),
                getSeasonNumber(algoliaHit),
                vid,
                vid.getBrand(),
                algoliaHit.getPositionInList(),
                String.valueOf(1),
                "Search Results",
                false,
                null,
                algoliaHit.getSearchSelectionType(false),
                "Select Result");
    }

    /**
     * Navigation runs before the null check; analytics are sent only for a mapped show. Passing a
     * null hit makes trackShow send "" as the hit id, so no Insights event is sent, and index 0 is
     * reported as hit 1.
     */
    public void handleShowClick(View view, int positionIndexInSet, BffCollectionItem item){

        Show show = ShowMapper.mapShow(item);
        showClickHandler.onShowClick(view, show);
        if(show != null) {
            trackShow(show, getPosition(positionIndexInSet, show), 0,  null);
            // positionIndexInSet is passed raw here; sendSelectAnalytics adds one to it.
            sendSelectAnalytics(item.getAnalyticsData().getTitle(),
                    null,
                    null,
                    item.getAnalyticsData().getPageBrand(),
                    positionIndexInSet,
                    String.valueOf(1),
                    getScreenName(),
                    null,
                    null,
                    "Show",
                    "Select Result");
        }
    }

    /**
     * Returns null when there are no included entities or the first one is null. Only the first
     * entity is read, so a non-null list must not be empty.
     */
    private String getSeasonNumber(AlgoliaHit algoliaHit)
    {
        String seasonNumber = null;
        if(algoliaHit.getIncludedEntities() != null && algoliaHit.getIncludedEntities().get(0) != null)
            seasonNumber = String.valueOf(algoliaHit.getIncludedEntities().get(0).getAlgoliaSeason().getSeasonNumber());
        return seasonNumber;
    }
    /**
     * The empty-query case is labelled "Search - Default Shows"; every other case is labelled
     * "Search - No Results".
     */
    private String getScreenName() {
        return isEmptyQuery() ? "Search - Default Shows" : "Search - No Results";
    }

    private boolean isEmptyQuery() {
        // getResultCountText must be non-null; the query counts as empty only when the count text
        // is "0" and no query is set.
        return viewModel.getResultCountText().equals("0") && viewModel.getSearchQuery() == null;
    }


    private void sendSelectAnalytics(String category, String subCategory, Video video, String brand, int hitsPosition, String hitsTotal,
                                     String sectionTitle, Boolean isCarousel, String slotPosition, String selectionType, String hitSelection) {

        // Converts hitsPosition to a one-based string, so 0 becomes "1"; the query and result
        // count are read from the view model at send time.
        viewModel.getAnalytics().trackVideoSelect(category, subCategory, video, brand, String.valueOf(hitsPosition+1), hitsTotal, sectionTitle, isCarousel, slotPosition, selectionType, viewModel.getSearchQuery(), hitSelection, String.valueOf(viewModel.getResultCount()));
        // A failure while deactivating the search view is printed and swallowed, so it cannot undo
        // the select event already sent.
        try {
            viewModel.getSearchView().setActive(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int getPosition(int positionIndexInSet, Show show) {
        // With the index-position flag off, the show's own list position plus one is used (2
        // becomes 3); with the flag on, the given index is used unchanged.
        return !AppConfig.getInstance().isIndexPositionEnabled() ? incrementPosition(show.getPositionInList()) : positionIndexInSet;
    }

    private void trackShowSelection(AlgoliaHit algoliaHit) {
        Show show = HitMapper.getShowFromHit(algoliaHit);
        // Total position is fixed at 1, and the hit's list position is incremented inside
        // trackShow.
        trackShow(show, 1, algoliaHit.positionInList, algoliaHit);
    }

    private void trackMovieSelection(AlgoliaHit algoliaHit) {
        Movie movie = HitMapper.getMovieFromHit(algoliaHit);
        trackMovie(movie, 1, algoliaHit.positionInList, algoliaHit);
    }


    /**
     * Arguments to trackResultClick are positional. The last two, the search result and the hit
     * object id, are what let SearchAnalyticsImpl send the Insights click.
     */
    private void trackShow(Show show, int position, int positionIndexInSet, AlgoliaHit hit) {

        viewModel.getAnalytics().trackResultClick(null,
                position,
                incrementPosition(positionIndexInSet),
                "Search Results",
                show.getAnalyticsTitle(),
                "Show",
                show.getAnalyticsTitle(),
                null,
                null,
                null,
                null,
                show.getBrandNullSafe().getTitle(),
                viewModel.getSearchResult(), getHitObjectId(hit));
    }

    private String getHitObjectId(AlgoliaHit hit){
       // Returns "" rather than null for a missing hit, because trackResultClick calls isEmpty on
       // this value and skips the Insights event when it is empty.
       return (hit != null ? hit.getObjectID() : "");
    }

    /**
     * hit must be non-null here, as its object id is read directly.
     */
    private void trackMovie(Movie movie, int position,int positionIndexInSet, AlgoliaHit hit ) {
        viewModel.getAnalytics().trackResultClick(null,
                position,
                incrementPosition(positionIndexInSet),
                "Search Results",
                movie.getShortTitle(),
                "Movie",
                movie.getShortTitle(),
                null,
                null,
                null,
                null,
                movie.getBrandNullSafe().getTitle(),
                viewModel.getSearchResult(), hit.getObjectID());
    }

    private void trackVideoHit(AlgoliaHit hit) {
        Video video = HitMapper.getVideoFromHit(hit);
        trackVideo(hit, video);
    }

    private void trackEntitiesVideo(AlgoliaHit hit, AlgoliaIncludedEntities entities) {
        Video video = HitMapper.getVideoFromIncludedEntities(entities, hit, "Search");
        trackVideo(hit, video);
    }

    /**
     * Sends the result click first and then a separate AnalyticsEvent built from the same two
     * positions.
     */
    private void trackVideo(AlgoliaHit hit, Video video) {

        viewModel.getAnalytics().trackResultClick(null, getVideoPosition(video),
                incrementPosition(hit.positionInList),
                "Search Results",
                video.getTitleNullSafe(),
                hit.getSearchSelectionType(false),
                hit.getSeriesNullSafe().getTitleNullSafe(),
                video.getSeasonNumber(),
                hit.getVideoNulLSafe().getMpxGuid(),
                video.getEntitlement(),
                video.getBrandDisplayTitle(),
                video.getBrand(), viewModel.getSearchResult(), hit.getObjectID());

        AnalyticsEvent videoEvent = buildVideoEvent(hit, video);
        AnalyticsTracker.track(videoEvent);
    }
    private AnalyticsEvent buildVideoEvent(AlgoliaHit hit, Video video)  {

        return AnalyticsEventFactory.create(null, "Search Results",  incrementPosition(hit.positionInList),
                getVideoPosition(video),   null);
    }

    private int getVideoPosition(Video video) {
        // A missing video or a content position of 0 is reported as 1; a content position of 3
        // stays 3.
        return video == null || video.getContentPosition() == 0 ? 1 : video.getContentPosition();
    }

    /**
     * Builds the player intent from the guid and attaches a SearchQueryReference only when both
     * the search query id and the hit object id are non-null; otherwise it uses EmptyReference.
     * The activity is started from the tapped view's context.
     */
    private void launchPlayer(View view, String mpxGuid, int itemPosition, String analyticsQueryID)
    {
        AlgoliaRootSearch searchResult = viewModel.getSearchResult();
        String queryId = searchResult != null ? searchResult.getQueryId() : null;
        FeatureNavigator navigator = NavigationManager.getInstance().getFeatureNavigator();
        ConfigManager.getInstance().setEnabled(false);
        Intent intent =  navigator.createIntent(new FeatureRequest( mpxGuid, (queryId != null && analyticsQueryID != null) ? new SearchQueryReference(queryId, analyticsQueryID) : EmptyReference.INSTANCE));
        view.getContext().startActivity(intent);
    }

    /**
     * Returns position plus one; only the local copy changes, so the caller's variable is
     * untouched.
     */
    private int incrementPosition(int position) {
        return ++position;
    }
}
