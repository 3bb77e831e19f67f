/*
 * Base view model for pages built from backend sections: it fetches a page through the interactor,
 * publishes its parts through LiveData and, when given one, hands them to a video coordinator.
 * loadPage blocks overlapping loads with an atomic flag that both result callbacks clear. A loaded
 * page goes through applyPage, which starts the coordinator first and then fills the LiveData
 * fields. Click listeners are exposed to adapters, and subscribeEvents routes video, series, brand
 * tile and playlist clicks to the router. Each subscription made here is added to the base class's
 * disposables.
 */
package com.cylara.commonui.components.ui.bffcomponent.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.customview.LoadingIndicator;
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics;
import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;
import com.cylara.commonui.components.ui.bffcomponent.state.SectionState;
import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandInfo;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.CategoryTileItem;
import com.cylara.data.model.api.bff.EndcardAnalytics;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.SectionQuery;
import com.cylara.data.model.api.bff.SlideItem;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoStoryItem;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;
import com.cylara.data.model.api.bff.pageinfo.PageInfo;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.utils.ResourceProvider;
import com.brilelix.uicvideoplayer.model.PlaybackState;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BffViewModel<R extends BaseRouter, I extends BffInteractor, A extends BffAnalytics>
        extends BaseViewModel<R, I, A> {

    private final String logTag = BffViewModel.class.getSimpleName();

    /**
     * Of the click listeners, only the video, series, brand tile and playlist ones are subscribed
     * in this class.
     */
    private final ItemListener<VideoItem> videoClicks = new ItemListener<>();

    private final ItemListener<AnalyticsItem> shelfClicks = new ItemListener<>();

    private final ItemListener<VideoStoryItem> tileClicks = new ItemListener<>();

    private final ItemListener<BffCollectionItem> seriesClicks = new ItemListener<>();

    private final ItemListener<SlideItem> slideClicks = new ItemListener<>();

    private final ItemListener<NetworkItem> brandTileClicks = new ItemListener<>();

    public final ItemListener<CategoryTileItem> headerEvents = new ItemListener<>();

    private final ItemListener<EpisodeTile> playlistClicks = new ItemListener<>();

    private final ItemListener<MarketingModule> marketingEvents = new ItemListener<>();

    private final ItemListener<PremiumShelfItem> premiumEvents = new ItemListener<>();

    private final ItemListener<UpcomingLiveItem> itemEvents = new ItemListener<>();

    /**
     * Starts at IDLE and afterwards follows the coordinator's playback stream, so bindings can
     * react to preview playback.
     */
    protected ObservableField<PlaybackState> playbackState = new ObservableField<>(PlaybackState.IDLE);

    /**
     * Each Disposable field holds the latest subscription of its kind, so it can be disposed
     * before a replacement or reused while still live.
     */
    private Disposable videoDisposable;

    private Disposable seriesDisposable;

    private Disposable playlistDisposable;

    private Disposable loadDisposable;

    private Disposable coordinatorLoadedDisposable;

    private Disposable playbackStateDisposable;

    /**
     * Set by loadPage through compareAndSet and cleared by onPageLoaded or onLoadError. A second
     * loadPage call while one is in flight therefore returns false.
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean();

    private GradientBackgroundEvent gradientEvent = null;

    private VilynxCoordinator vilynxCoordinator = null;

    protected BrandType.PageType pageType;

    protected MutableLiveData<BrandInfo> contentLiveData = new MutableLiveData<>();

    protected MutableLiveData<BrandType> pageResponse = new MutableLiveData<>();

    protected MutableLiveData<BrandInfo> pageLiveData = new MutableLiveData<>();

    private MutableLiveData<EndcardAnalytics> playerState = new MutableLiveData<>();

    private MutableLiveData<BffComponent> featuredLiveData = new MutableLiveData<>();

    private SectionState sectionState = new SectionState();

    private MutableLiveData<List<BffComponent>> sectionsLiveData = new MutableLiveData<>();

    private MutableLiveData<Integer> countLiveData = new MutableLiveData<>();

    private MutableLiveData<Integer> indexLiveData = new MutableLiveData<>();

    private ObservableBoolean loadingObservable = new ObservableBoolean();

    /** True while a page load is in flight. */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    /**
     * Filled by readAlgoliaExtras, cleared by clearAlgoliaExtras, and forwarded with every video
     * click. Either id may be null.
     */
    protected String algoliaObjectId;

    protected String algoliaQueryId;

    /**
     * Set true in handleCoordinatedPage. It is set false when the coordinator reports loaded or
     * fails, and again at the end of updateFromPage.
     */
    private boolean coordinating = false;

    private MutableLiveData<Boolean> pageLoadedLiveData = new MutableLiveData<>();

    /** Turns true once a page's sections are in place, for what waits on them. */
    private final ObservableBoolean hasCoordinatorObservable = new ObservableBoolean();

    /**
     * Set only by the resource provider constructor and null after the other two.
     */
    public ResourceProvider helper;

    /**
     * Leaves the coordinator null, so applied pages skip the coordinator path entirely.
     */
    public BffViewModel(I interactor, R router, A analytics) {
        super(interactor, router, analytics);
    }

    /**
     * With a non-null coordinator, every applied page is also passed to it.
     */
    public BffViewModel(I interactor, R router, A analytics, GradientBackgroundEvent backgroundEvent, VilynxCoordinator coordinator) {
        super(interactor, router, analytics);
        this.gradientEvent = backgroundEvent;
        this.vilynxCoordinator = coordinator;
    }

    public BffViewModel(I interactor, R router, A analytics, ResourceProvider resourceProvider) {
        super(interactor, router, analytics);
        this.helper = resourceProvider;
    }

    @Override
    public void loadContent() {
        loadPage();
    }

    /** A reset loads the page again. */
    @Override
    protected void onReset() {
        loadPage();
    }

    /**
     * Returns false without side effects when a load is already running. Otherwise it returns true
     * once the fetch is subscribed, before any result has arrived.
     */
    public boolean loadPage() {

        if (!loadingFlag.compareAndSet(false, true)) {
            Logger2.d(logTag, "[loadPage] rejected (already loading)");
            return false;
        }

        Logger2.d(logTag, "[loadPage] no args");

        // Drops the previous load's subscription before replacing it, so the disposables hold only
        // the current load.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            getDisposables().remove(loadDisposable);
        }

        loading.setValue(true);
        // Fetch page.
        loadDisposable = getInteractor().getPage()
                .subscribe(this::onPageLoaded, this::onLoadError);

        getDisposables().add(loadDisposable);
        return true;
    }

    /**
     * The flag is cleared before applyPage, so an exception thrown there still lets later loadPage
     * calls start.
     */
    private void onPageLoaded(BrandType brand) throws IOException {
        loadingFlag.set(false);
        loading.setValue(false);
        Logger2.i(logTag, "[loadPage] completed");
        applyPage(brand);
    }

    /**
     * Both the flag and the loading LiveData are reset before error handling, so loadPage accepts
     * a new call as soon as this runs.
     */
    private void onLoadError(Throwable throwable) {
        loadingFlag.set(false);
        loading.setValue(false);
        Logger2.e(logTag, "[loadPage] failed: %s", throwable);
        if (!isTimeoutError(throwable)) {
            handleError(throwable, this);
        }
    }

    /**
     * Fetches the data of a single section of the page.
     *
     * @param section Query
     * @return stream of the section component
     */
    public Observable<BffComponent> fetchSection(SectionQuery section) {
        // Uses the videos-section filter for every query. It changes no loading state or LiveData,
        // and nothing happens until the caller subscribes.
        return getInteractor().getSection(
                section.getQueryName(),
                section.getVariables(),
                PageInfo.FilterType.VIDEOS_SECTION.toString()
        );
    }

    /**
     * A null page is reported as an error and publishes nothing. Otherwise the coordinator
     * receives the sections before any LiveData observer sees them.
     */
    protected void applyPage(BrandType pageData) throws IOException {
        if (pageData == null) {
            handleError(new Throwable("Page is null"), this);
            return;
        }
        pageLoadedLiveData.setValue(true);
        LoadingIndicator.hide();
        if (hasCoordinator()) {
            handleCoordinatedPage(pageData);
        }
        updateFromPage(pageData);
    }

    /**
     * The page's data must be non-null, because updateFeatured and updateSections read it without
     * a check. Null analytics, content or metadata keep their previous LiveData values.
     */
    private void updateFromPage(BrandType pageData) {
        pageResponse.setValue(pageData);
        setPlayerState(pageData.getPageAnalytics());
        setContentUpdate(pageData.getData());
        setPageUpdate(pageData.getPageMetaData());
        updateFeatured(pageData);
        updateSections(pageData);
        updatePageType(pageData);

        // coordinating ends false after every applied page, and the coordinator observable turns
        // true even when no coordinator was given.
        resetCoordinating(true);
        hasCoordinatorObservable.set(true);
    }

    public ObservableBoolean getHasCoordinator() {
        return hasCoordinatorObservable;
    }

    private void setPageUpdate(BrandInfo pageInfo) {
        if (pageInfo == null) return;

        pageLiveData.setValue(pageInfo);
    }

    private void updatePageType(BrandType pageData) {
        if (pageData == null) return;
        pageType = pageData.getPageType();
    }

    private boolean hasCoordinator() {
        return vilynxCoordinator != null;
    }

    /**
     * Both coordinator subscriptions are made before dispatchToCoordinator calls start.
     */
    private void handleCoordinatedPage(BrandType pageData) throws IOException {
        coordinating = true;
        observeCoordinatorState(pageData);
        observeCoordinatorEvents();
        dispatchToCoordinator(pageData);

    }

    private void observeCoordinatorState(BrandType pageData) {
        if (vilynxCoordinator == null)
            return;


        // Each page load replaces the previous loaded subscription, so only one stays attached.
        if (coordinatorLoadedDisposable != null) {
            coordinatorLoadedDisposable.dispose();
            getDisposables().remove(coordinatorLoadedDisposable);
        }
        coordinatorLoadedDisposable = getVilynxCoordinator().observeLoaded()
                .subscribe(this::resetCoordinating, this::onCoordinatorError);
        getDisposables().add(coordinatorLoadedDisposable);

    }

    /**
     * The emitted value is ignored, so any emission, true or false, ends coordinating.
     */
    private void resetCoordinating(Boolean aBoolean) {
        coordinating = false;
    }

    private void onCoordinatorError(Throwable throwable) {
        coordinating = false;
    }

    private void observeCoordinatorEvents() {
        if (vilynxCoordinator != null) {
            if (playbackStateDisposable != null) {
                playbackStateDisposable.dispose();
                getDisposables().remove(playbackStateDisposable);
            }
            // The raw Consumer casts each emission to PlaybackState. Its inner method forwards to
            // the outer class's private setter, which writes the observable field.
            playbackStateDisposable = vilynxCoordinator
                    .observePlaybackState()
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            setPlaybackState((PlaybackState) o);
                        }

                        public void setPlaybackState(PlaybackState playbackState) {
                            BffViewModel.this.setPlaybackState(playbackState);
                        }
                    });
            getDisposables().add(playbackStateDisposable);
        }
    }

    private void setPlaybackState(PlaybackState state) {
        playbackState.set(state);
    }

    /**
     * With a SLIDESHOW featured component, both sections and featured go to the coordinator. With
     * a null or other featured component, only sections are passed before start.
     */
    private void dispatchToCoordinator(BrandType pageData) throws IOException {
        if (vilynxCoordinator != null) {
            vilynxCoordinator.setSections(extractSections(pageData));
            BffComponent featured = extractFeatured(pageData);
            if (featured != null && featured.getComponent() == BffComponent.ComponentType.SLIDESHOW)
                vilynxCoordinator.setFeatured(featured);
            vilynxCoordinator.start();
        }
    }

    /**
     * A page without analytics keeps the previous end card state rather than clearing it.
     */
    private void setPlayerState(EndcardAnalytics playerState) {
        if (playerState == null) {
            return;
        }

        this.playerState.setValue(playerState);
    }

    protected MutableLiveData<EndcardAnalytics> getPlayerState() {
        return this.playerState;
    }

    /**
     * Returns null until a page carrying analytics has been applied.
     */
    public EndcardAnalytics getCurrentPlayerState() {
        return this.playerState.getValue();
    }

    protected void setContentUpdate(BrandInfo brandContent) {
        if (brandContent == null) {
            return;
        }

        contentLiveData.setValue(brandContent);
    }

    /**
     * Unlike the null-skipping setters, this posts the featured component even when it is null, so
     * observers see a page without one.
     */
    private void updateFeatured(BrandType pageData) {
        featuredLiveData.setValue(pageData.getData().getFeatured());
    }

    private BffComponent extractFeatured(BrandType pageData) {
        return pageData.getData().getFeatured();
    }

    private void updateSections(BrandType pageData) {
        sectionsLiveData.setValue(extractSections(pageData));
    }

    private List<BffComponent> extractSections(BrandType pageData) {
        return pageData.getData().getSections();
    }

    /**
     * Returns the same page metadata LiveData as getPageUpdates.
     */
    public MutableLiveData<BrandInfo> getContentUpdates() {
        return pageLiveData;
    }

    /**
     * Video, series and playlist subscriptions are reused while live. The brand tile one is
     * created anew on each call.
     */
    @Override
    public void subscribeEvents() {
        getDisposables().add(observeVideoClicks());
        getDisposables().add(observeSeriesClicks());
        getDisposables().add(observeBrandTileClicks());
        getDisposables().add(observePlaylistClicks());

    }

    protected Disposable observeBrandTileClicks() {
        return getBrandTileClicks()
                .asObservable()
                .subscribe(this::onBrandTileClicked);
    }

    private void onBrandTileClicked(NetworkItem item) {
        getAnalytics().trackBrandTileClick(item);
        // The click is tracked before navigation, and the brand opens with its tile and the tile's
        // gradient start and end colors.
        getRouter().openBrand(item.getBrandTile(), item.getBrandTile().getGradientStart(), item.getBrandTile().getGradientEnd());
    }

    private Disposable observeVideoClicks() {
        // Creates a subscription only when none exists or the last one was disposed, so repeated
        // calls keep one subscriber.
        if (videoDisposable == null || videoDisposable.isDisposed()) {
            videoDisposable = getVideoClicks()
                    .asObservable()
                    .subscribe(this::onVideoClicked);
        }

        return videoDisposable;
    }

    /**
     * The shelf title, shelf position, sponsor, machine name, shelf type and smart tile logic come
     * from the parent analytics data. The item position comes from the item's own analytics data.
     */
    private void onVideoClicked(VideoItem item) {

        getRouter().openVideo(
                item.getVideoTile().getMpxGuid(),
                item.getAnalyticsData().getParentAnalyticsData().getTitle(),
                item.getAnalyticsData().getParentAnalyticsData().getPosition(),
                item.getAnalyticsData().getPosition(),
                item.getAnalyticsData().getParentAnalyticsData().getSponsorName(),
                item.getPlaylistMachineName(),
                algoliaQueryId,
                algoliaObjectId,
                item.getAnalyticsData().getParentAnalyticsData().getMachineName(),
                item.getAnalyticsData().getParentAnalyticsData().getShelfType(),
                item.getAnalyticsData().getParentAnalyticsData().getSmartTileLogic()
        );
    }

    private Disposable observePlaylistClicks() {
        // The same reuse rule as video clicks applies: a live subscription is returned as is.
        if (playlistDisposable == null || playlistDisposable.isDisposed()) {
            playlistDisposable = getPlaylistClicks()
                    .asObservable()
                    .subscribe(this::onPlaylistClicked);
        }
        return playlistDisposable;
    }

    private void onPlaylistClicked(EpisodeTile playlistItem) {
        Logger2.d(logTag, "[getPlaylistEventDisposable] playlistItem: %s", playlistItem);
        // The playlist tile supplies both the destination and the machine name passed to the
        // router.
        String destination = playlistItem.getPlaylistTile().getDestination();
        String machineName = playlistItem.getPlaylistTile().getPlaylistMachineName();
        getRouter().openPlaylist(destination, machineName);
    }

    private Disposable observeSeriesClicks() {
        // The same reuse rule applies here, keeping a single series subscriber.
        if (seriesDisposable == null || seriesDisposable.isDisposed()) {
            seriesDisposable = getSeriesClicks()
                    .asObservable()
                    .subscribe(this::onSeriesClicked);
        }

        return seriesDisposable;
    }

    private void onSeriesClicked(BffCollectionItem item) {
        // Series navigation needs only the tile's URL alias.
        getRouter().openSeries(item.getSeriesTile().getUrlAlias());
    }

    /**
     * A missing key makes getString return null, which clears that id. Null extras leave both ids
     * as they were.
     */
    public void readAlgoliaExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            algoliaObjectId = extras.getString("algoliaObjectId");
            algoliaQueryId = extras.getString("algoliaQueryId");
        }
    }

    public void clearAlgoliaExtras() {
        algoliaObjectId = null;
        algoliaQueryId = null;
    }

    // A timeout is not reported when sections are already shown.
    private boolean isTimeoutError(Throwable throwable) {
        // The check looks for "timeout" in any letter case anywhere in toString, which covers the
        // class name and the message. Before any sections exist, every error counts as not a timeout.
        return throwable.toString().toLowerCase(Locale.ROOT).contains("timeout") && sectionsLiveData.getValue() != null;
    }

    // Getters

    public ItemListener<MarketingModule> getMarketingEvents() {
        return marketingEvents;
    }

    public ItemListener<PremiumShelfItem> getPremiumEvents() {
        return premiumEvents;
    }

    public ItemListener<UpcomingLiveItem> getItemEvents() {
        return itemEvents;
    }

    /**
     * Receives a value from every applied page, null included.
     */
    public MutableLiveData<BffComponent> getFeaturedLiveData() {
        return featuredLiveData;
    }

    public SectionState getSectionState() {
        return sectionState;
    }

    public ItemListener<VideoItem> getVideoClicks() {
        return videoClicks;
    }

    public ItemListener<AnalyticsItem> getShelfClicks() {
        return shelfClicks;
    }

    public ItemListener<VideoStoryItem> getTileClicks() {
        return tileClicks;
    }

    public ItemListener<BffCollectionItem> getSeriesClicks() {
        return seriesClicks;
    }

    public ItemListener<NetworkItem> getBrandTileClicks() {
        return brandTileClicks;
    }

    public ItemListener<CategoryTileItem> getHeaderEvents() {
        return headerEvents;
    }

    public ItemListener<EpisodeTile> getPlaylistClicks() {
        return playlistClicks;
    }

    public VilynxCoordinator getVilynxCoordinator() {
        return vilynxCoordinator;
    }

    public MutableLiveData<BrandType> getPageResponse() {
        return pageResponse;
    }

    public MutableLiveData<BrandInfo> getPageUpdates() {
        return pageLiveData;
    }

    public BrandType.PageType getPageType() {
        return pageType;
    }

    /**
     * Holds a non-null value once a page with a non-null section list was applied. isTimeoutError
     * relies on that.
     */
    public MutableLiveData<List<BffComponent>> getSectionsLiveData() {
        return sectionsLiveData;
    }

    public MutableLiveData<Boolean> getPageLoadedLiveData() {
        return pageLoadedLiveData;
    }

    /**
     * True from a successful loadPage call until either result callback runs.
     */
    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

}
