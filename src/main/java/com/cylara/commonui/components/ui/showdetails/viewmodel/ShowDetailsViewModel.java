/*
 * Backs a show or movie details page. When started, it observes the featured page data and brand
 * info forever and subscribes to click streams for tiles, series, playlists, the smart tile and
 * the favorite button; each click handler adds page brand and smart-tile position data to the
 * item's analytics before tracking or routing. The favorite button flips the visible state at
 * once, sends a request chosen by LocalFavoriteState, and flips back if the request fails or
 * reports false. pageData, favoriteStore and favoriteState are shared across these paths, and
 * onStop must follow onStart so the forever-observers are removed.
 */
package com.cylara.commonui.components.ui.showdetails.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageUtils;
import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;
import com.cylara.commonui.components.ui.showdetails.analytics.ShowDetailsAnalytics;
import com.cylara.commonui.components.ui.showdetails.helper.LocalFavoriteState;
import com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor;
import com.cylara.commonui.components.ui.showdetails.router.ShowDetailsRouter;
import com.cylara.commonui.ui.favorites.helper.FavoritesHelper2;
import com.cylara.commonui.ui.favorites.listener.FavoriteUndoListener;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.AnalyticsData2;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandInfo;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.MovieTile;
import com.cylara.data.model.api.bff.PageResponse;
import com.cylara.data.model.api.bff.SmartTile;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoTile;
import com.cylara.data.model.api.bff.hypermedia.ActionRequest;
import com.cylara.data.model.api.bff.hypermedia.FavoriteLinks;
import com.cylara.logic.utils.StringUtils2;

import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

/**
 * View Model  for Show Details screen
 */
public class ShowDetailsViewModel extends BffViewModel<ShowDetailsRouter, ShowDetailsInteractor, ShowDetailsAnalytics> {

    /**
     * MutableLiveData to store PageResponse received from request
     */
    private MutableLiveData<PageResponse> pageData = new MutableLiveData<>();

    /**
     * Handed out by observeCoordinatorEvents; this class never subscribes to it.
     */
    private PublishSubject<View> watchClicks = PublishSubject.create();

    /**
     * Observable of favorite button clicks
     */
    private PublishSubject<View> titleClicks = PublishSubject.create();

    /**
     * Listener for video tile clicks
     */
    private ItemListener<VideoItem> tileAdapter = new ItemListener<>();

    /**
     * needed to determine if a favorite has been added yet
     */
    private LocalFavoriteState favoriteStore = new LocalFavoriteState();

    /**
     * Represent the selected state of the favorite button
     */
    protected ObservableBoolean favoriteState = new ObservableBoolean(false);

    /**
     * True only while the latest BrandInfo has page metadata type MOVIE; exposed through
     * getMovieFlag.
     */
    private ObservableBoolean movieFlag = new ObservableBoolean(false);

    /**
     * Kept as fields so onStop can pass removeObserver the exact instances that onStart
     * registered; a new method reference would be a different object and would not be removed.
     */
    private Observer<BffComponent> pageDataObserver;

    private Observer<BrandInfo> pageMetaObserver;

    /**
     * creates an instance of ShowDetailsViewModel
     */
    public ShowDetailsViewModel(ShowDetailsInteractor interactor, ShowDetailsRouter router,
                                ShowDetailsAnalytics analytics, GradientBackgroundEvent backgroundEvent,
                                VilynxCoordinator coordinator) {
        super(interactor, router, analytics, backgroundEvent, coordinator);
        // Created once here, so every onStart and onStop pair works with the same two observer
        // objects.
        pageDataObserver = this::onPageDataChanged;
        pageMetaObserver = this::setPageUpdate;
    }

    /**
     * Page data for Show Details screen
     *
     * @return MutableLiveData containing Show Details {@link PageResponse}
     */
    public MutableLiveData<PageResponse> hasCoordinator() {
        // Returns the mutable holder itself rather than a read-only view; applySmartTileAnalytics
        // reads the current page through this method.
        return pageData;
    }

    /**
     * @return Observable of type View
     */
    public PublishSubject<View> observeCoordinatorEvents() {
        return watchClicks;
    }

    /**
     * @return Observable of type View for favorite button clicks
     */
    public PublishSubject<View> observeVideoClicks() {
        // Every emission reaches toggleFavorite through bindViewClicks and onViewClicked.
        return titleClicks;
    }

    /**
     * @return ItemListener of type VideoItem
     */
    public ItemListener<VideoItem> observePlaylistClicks() {
        // Clicks emitted by this listener go to onVideoTileClicked, which tracks the click and
        // then opens the video.
        return tileAdapter;
    }

    /**
     * Called on response update
     *
     * @param data response for Show Details
     */
    private void onPageDataChanged(BffComponent data) {
        // Other BffComponent types are ignored, so pageData only ever holds a PageResponse.
        if (data instanceof PageResponse) {
            pageData.setValue((PageResponse) data);
            // A new page carries the server's favorite id, so pending local favorite tracking is
            // dropped and the button state is recomputed from that id.
            favoriteStore.clear();
            favoriteState.set(isFavorited());
        }
    }

    private void setPageUpdate(BrandInfo brandInfo) {
        // A null metadata type sets the flag to false.
        movieFlag.set(brandInfo.getPageMetaDataType() != null &&
                brandInfo.getPageMetaDataType() == BrandInfo.PageMetaDataType.MOVIE);
        // A page view is tracked on every brand info emission, together with the current player
        // state value.
        getAnalytics().trackPageView(brandInfo, getPlayerState().getValue());
    }

    /**
     * Registers the two observers first and then all click subscriptions; each subscription is
     * added to getDisposables.
     */
    @Override
    public void onStart() {
        super.onStart();
        // observeForever is not tied to a lifecycle, so the observer stays attached until onStop
        // removes it.
        getFeaturedLiveData().observeForever(pageDataObserver);
        getContentUpdates().observeForever(pageMetaObserver);
        bindViewClicks();
        bindItemSelection();
        observeSeriesClicks();
        bindVideoTileClicks();
        bindEpisodeSelection();
        bindTileSelection();
    }

    private void bindTileSelection() {
        getDisposables().add(getShelfClicks().getClicks()
                .subscribe(this::onTileSelected));
    }

    /**
     * The smart tile check here uses the section state's visibility flag, while the other click
     * handlers use hasSmartTile on the page data.
     */
    private void onTileSelected(AnalyticsItem shelfData) {
        //shift smart tile positions if on page
        if (getSectionState().getSmartTileVisible().get()) {
            // Marks one item of content above the shelf so tracked positions account for the smart
            // tile shown before it.
            shelfData.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        getAnalytics().trackLiveTile(shelfData);
        // Navigation uses the tile's channel id and the parent shelf's machine name.
        getRouter().navigateTo(shelfData.getTile().getChannelId(),
                shelfData.getAnalyticsData().getParentAnalyticsData().getMachineName());
    }

    /**
     * Binds the favorite button clicks on Show Details screen
     */
    private void bindViewClicks() {
        getDisposables().add(titleClicks
                .subscribe(this::onViewClicked));
    }

    /**
     * Called when favorite button is clicked
     *
     * @param view Event Object
     */
    private void onViewClicked(View view) {
        toggleFavorite();
    }

    /**
     * Bind the click on the series recommendation for Show Details screen
     */
    private void bindItemSelection() {
        getDisposables().add(getSeriesClicks().getClicks()
                .subscribe(this::onSeriesClicked));
    }

    /**
     * With a smart tile on the page, the parent content-above count is set to 1, and the page
     * brand is copied from the latest brand info when one exists.
     */
    private void onSeriesClicked(BffCollectionItem seriesItem) {
        if (hasSmartTile()) {
            seriesItem.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        if (getContentUpdates().getValue() != null) {
            seriesItem.getAnalyticsData().setPageBrand(getContentUpdates().getValue().getBrandDisplayTitle());
        }
        // Movie tiles are tracked with their movie title and all other items with their series
        // title; clearAlgoliaExtras runs after tracking.
        if (seriesItem instanceof MovieTile) {
            getAnalytics().trackMovieTile((MovieTile) seriesItem, seriesItem.getItemAnalytics().getMovie());
        } else {
            getAnalytics().trackSeriesTile(seriesItem, seriesItem.getItemAnalytics().getSeries());
        }
        clearAlgoliaExtras();
    }

    /**
     * Observes clicks for video clicks for featured section ( Smart Tile ) in Show Details screen
     */
    protected void observeSeriesClicks() {
        getDisposables().add(getVideoClicks().getClicks()
                .subscribe(this::onSmartTileSelected));
    }

    /**
     * Applies the same smart tile offset and page brand as series clicks, then tracks an episode
     * tile under the page analytics title.
     */
    private void onSmartTileSelected(VideoItem videoItem) {
        if (hasSmartTile()) {
            videoItem.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        if (getContentUpdates().getValue() != null) {
            videoItem.getAnalyticsData().setPageBrand(getContentUpdates().getValue().getBrandDisplayTitle());
        }
        getAnalytics().trackEpisodeTile(videoItem, getPageAnalyticsTitle());
    }

    /**
     * Observes video tile clicks from the tile listener in Show Details screen
     */
    private void bindVideoTileClicks() {
        getDisposables().add(tileAdapter.getClicks()
                .subscribe(this::onVideoTileClicked));
    }

    /**
     * Tracking runs first because onVideoClicked, through applySmartTileAnalytics, overwrites the
     * parent title with "Smart Tile" and sets the smart tile logic, both of which are then passed
     * to openVideo.
     */
    private void onVideoTileClicked(VideoItem videoItem) {
        onVideoClicked(videoItem);

        getRouter().openVideo(videoItem.getVideoTile().getMpxGuid(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getTitle(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getPosition(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSponsorName(),
                videoItem.getPlaylistMachineName(),
                algoliaQueryId,
                algoliaObjectId,
                videoItem.getAnalyticsData().getParentAnalyticsData().getMachineName(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getShelfType(),
                videoItem.getAnalyticsData().getParentAnalyticsData().getSmartTileLogic());
    }

    /**
     * Tracks a video tile selection
     *
     * @param videoItem VideoItem
     */

    protected void onVideoClicked(VideoItem videoItem) {
        // Each click on this path gets its position indexes reset to 0 and smart-tile labels
        // applied, whatever shelf the tile came from.
        applySmartTileAnalytics(videoItem);
        if (getContentUpdates().getValue() != null) {
            videoItem.getAnalyticsData().setPageBrand(getContentUpdates().getValue().getBrandDisplayTitle());
        }

        String pageTitle = getPageAnalyticsTitle();
        // On a movie page the action title is the item's movie analytics value, otherwise its
        // title; for example, an episode on a series page reports its episode title.
        String actionTitle = getPageResponse().getValue() != null && getPageResponse().getValue().getPageMetaData() != null &&
                getPageResponse().getValue().getPageMetaData().getPageMetaDataType() == BrandInfo.PageMetaDataType.MOVIE
                ? videoItem.getItemAnalytics().getMovie() : videoItem.getItemAnalytics().getTitle();
        // The page analytics title is passed twice, once in each of the two page-title positions.
        getAnalytics().trackEpisodeTileDetailed(videoItem, pageTitle, pageTitle, actionTitle);
    }

    /**
     * Observes playlist clicks in Show Details screen
     */
    private void bindEpisodeSelection() {
        getDisposables().add(getPlaylistClicks().getClicks()
                .subscribe(this::onPlaylistClicked));
    }

    /**
     * Playlist episode clicks follow the same smart tile offset and page brand steps and are
     * tracked as a banner.
     */
    private void onPlaylistClicked(EpisodeTile tile) {
        if (hasSmartTile()) {
            tile.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        if (getContentUpdates().getValue() != null) {
            tile.getAnalyticsData().setPageBrand(getContentUpdates().getValue().getBrandDisplayTitle());
        }
        getAnalytics().trackBanner(tile, getPageAnalyticsTitle());
    }

    /**
     * checks if the page response set in MutableLiveData contains a smart tile
     *
     * @return boolean Either True or False
     */
    public boolean hasSmartTile() {
        // False until the first PageResponse arrives, and also when the page has no data or no
        // smart tile.
        return pageData.getValue() != null
                && pageData.getValue().getData() != null
                && pageData.getValue().getData().getSmartTile() != null;
    }

    @Override
    protected void setContentUpdate(BrandInfo brandInfo) {
        // A null brand info is reported through handleError with a "Page is null" message and
        // never reaches the parent's update.
        if (brandInfo == null) {
            handleError(new Throwable("Page is null"), this);
        } else {
            super.setContentUpdate(brandInfo);
        }
    }

    @Override
    public void onStop() {
        // Removes the instances created in the constructor, ending the forever observation begun
        // in onStart.
        super.onStop();
        getFeaturedLiveData().removeObserver(pageDataObserver);
        getContentUpdates().removeObserver(pageMetaObserver);
    }

    /**
     * Toggles the favorite state locally and sends the favorite request
     */
    private void toggleFavorite() {
        // While a request is in flight, synced is true, so repeated taps (and undo taps) are
        // ignored until handleFavoriteToggle clears it; with no page loaded, nothing is sent.
        if (favoriteStore.getSynced() || pageData.getValue() == null) {
            return;
        }
        favoriteStore.setSynced(true);
        // The button flips before the network call so the user sees the change immediately; a
        // failure flips it back.
        flipFavoriteState();
        // The request is chosen from the page's favorite links before any reply, and choosing it
        // can update favoriteStore.
        ActionRequest request = getFavoriteRequest(pageData.getValue().getData().getFavoriteInteraction());
        // Errors are logged and reverted in doOnError; the empty error consumer keeps RxJava from
        // treating the error as unhandled.
        getDisposables().add(getInteractor().updateFavorite(request)
                .doOnError(this::isTimeoutError)
                .subscribe(this::resetCoordinating, throwable -> { }));
    }

    private void isTimeoutError(Throwable throwable) {
        Timber.e(throwable);
        //revert the local state when the request fails
        handleFavoriteToggle(false);
    }

    /**
     * Called when the favorite request completes
     *
     * @param success Boolean value signifying if the request was successful or not
     */
    private void resetCoordinating(Boolean success) {
        handleFavoriteToggle(success);
    }

    /**
     * Both outcomes clear synced so the next tap is accepted; a false reply or an error also
     * reverts the button and restores the store's snapshot.
     */
    private void handleFavoriteToggle(boolean isSuccess) {
        if (isSuccess) {
            Timber.d("Successfully toggled favorite");
        } else {
            Timber.d("Unsuccessfully toggled favorite");
            flipFavoriteState();
            favoriteStore.restoreSnapshot();
        }
        favoriteStore.setSynced(false);
    }

    /**
     * Logs the favorite change event
     *
     * @param context Context
     */
    public void logFavoriteChange(Context context) {
        // Logs only when the page, its data, the content and the player state are all present;
        // favoriteState is read after the toggle, so true logs "Add".
        if (pageData.getValue() != null && pageData.getValue().getData() != null && contentLiveData.getValue() != null && getPlayerState().getValue() != null) {
            FavoritesHelper2.trackFavoriteChange(pageData.getValue().getData().getTitle(),
                    contentLiveData.getValue().getGenres(),
                    favoriteState.get() ? "Add" : "Remove",
                    getPlayerState().getValue().getBrand().getTitle(), context);
        }
    }

    /**
     * Without a recorded edit the default link is used and the intended state is stored; with one,
     * pickFavoriteRequest chooses between the default and undo links.
     */
    private ActionRequest getFavoriteRequest(FavoriteLinks interaction) {
        if (favoriteStore.getEdited()) {
            return pickFavoriteRequest(interaction, isFavorited());
        }
        return buildDefaultRequest(interaction, isFavorited());
    }

    private ActionRequest pickFavoriteRequest(FavoriteLinks interaction, boolean isFavorited) {
        // For example, a stored favorite on a page the server already marks favorited gets the
        // default link; every other combination gets the undo link, and the store is cleared
        // either way.
        if (favoriteStore.getFavorite() && isFavorited) {
            favoriteStore.clear();
            return interaction.getDefaultLink().getRequest();
        }
        favoriteStore.clear();
        return interaction.getUndoLink().getRequest();
    }

    private ActionRequest buildDefaultRequest(FavoriteLinks interaction, boolean isFavorited) {
        // On a page without a favorite id this stores true, meaning the default link is being used
        // to add the favorite.
        favoriteStore.setFavorite(!isFavorited);
        return interaction.getDefaultLink().getRequest();
    }

    /**
     * Reflects the server's favorite id on the loaded page, not the local button state, so it
     * changes only when a new page arrives.
     */
    private boolean isFavorited() {
        return pageData.getValue() != null && pageData.getValue().getData() != null
                && pageData.getValue().getData().getFavoriteId() != null;
    }

    /**
     * Get {@link #favoriteState} for Show Details screen
     *
     * @return ObservableBoolean object
     */
    public ObservableBoolean getFavoriteState() {
        return favoriteState;
    }

    public ObservableBoolean getMovieFlag() {
        return movieFlag;
    }

    /**
     * Used both for the optimistic toggle and for reverting it after a failed request.
     */
    private void flipFavoriteState() {
        favoriteState.set(!favoriteState.get());
    }

    /**
     * @return the movie title from page analytics, or the series title if no movie is set
     */
    public String getPageAnalyticsTitle() {
        // Uses the movie title when StringUtils2 reports it non-empty, otherwise the series title,
        // and null when there is no page response or no page analytics.
        return getPageResponse().getValue() != null && getPageResponse().getValue().getPageAnalytics() != null ?
                !StringUtils2.isEmpty(getPageResponse().getValue().getPageAnalytics().getMovie())
                        ? getPageResponse().getValue().getPageAnalytics().getMovie() :
                        getPageResponse().getValue().getPageAnalytics().getSeries() : null;
    }

    /**
     * Updates smart tile analytics
     *
     * @param videoItem VideoItem object from Server response
     */
    protected void applySmartTileAnalytics(VideoItem videoItem) {
        // Smart tile positions are fixed at index 0 and the parent title becomes "Smart Tile",
        // with the item's own title as the episode title.
        videoItem.getAnalyticsData().setPositionIndex(0);
        videoItem.getAnalyticsData().getParentAnalyticsData().setPositionIndex(0);
        videoItem.getAnalyticsData().getParentAnalyticsData().setTitle("Smart Tile");
        videoItem.getAnalyticsData().getParentAnalyticsData().setSmartTileEpisodeTitle(videoItem.getItemAnalytics().getTitle());
        // The label, scenario and logic are copied only when the loaded page has a smart tile with
        // item analytics; otherwise those fields keep their earlier values.
        if (hasCoordinator().getValue() != null
                && hasCoordinator().getValue().getData() != null
                && hasCoordinator().getValue().getData().getSmartTile() != null
                && hasCoordinator().getValue().getData().getSmartTile().getItemAnalytics() != null) {
            SmartTile smartTile = hasCoordinator().getValue().getData().getSmartTile();
            videoItem.getAnalyticsData().getParentAnalyticsData().setSmartTileLabel(smartTile.getItemAnalytics().getSmartTileLabel());
            videoItem.getAnalyticsData().getParentAnalyticsData().setSmartTileScenario(smartTile.getItemAnalytics().getSmartTileScenario());
            videoItem.getAnalyticsData().getParentAnalyticsData().setSmartTileLogic(smartTile.getItemAnalytics().getSmartTileLogic());
        }
    }

    /**
     * A null item counts as unavailable; otherwise OutOfPackageUtils decides from the tile's
     * resource id, watched state and locked flag.
     */
    public boolean isTileUnavailable(VideoItem videoItem) {
        if (videoItem == null) {
            return true;
        }
        VideoTile videoTile = videoItem.getVideoTile();
        return OutOfPackageUtils.isOutOfPackage(videoTile.getResourceId(), videoTile.isInWatchedState(), videoTile.isLocked());
    }

    /**
     * Builds the tile data for the given video item
     *
     * @return AnalyticsData2 object
     */
    public AnalyticsData2 buildTileRequest(VideoItem videoItem) {
        return OutOfPackageUtils.getAnalyticsData(videoItem);
    }

    /**
     * Get alpha for tiles for out of package and Grayed out behaviour
     *
     * @param item VideoItem object from {@link PageResponse}
     * @return alpha value of the tile
     */
    public float getTileAlpha(VideoItem item) {
        // The alpha is derived from the same availability check, so unavailable tiles and null
        // items get the same value.
        return OutOfPackageUtils.getAlpha(isTileUnavailable(item));
    }

    public FavoriteUndoListener createUndoListener() {
        return this::onFavoriteUndoClicked;
    }

    /**
     * Undo sends another toggle through the same path, so it is ignored while the first request is
     * still in flight.
     */
    private void onFavoriteUndoClicked() {
        Timber.d("on favorite Undo clicked");
        toggleFavorite();
    }

}
