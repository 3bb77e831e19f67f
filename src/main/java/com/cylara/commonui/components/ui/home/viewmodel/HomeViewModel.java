/*
 * Runs the home screen's view state on top of BffViewModel. It adds a featured carousel, video
 * previews and click handling for each kind of shelf item. subscribeEvents adds one Rx
 * subscription per click stream to the shared disposables. Each handler adjusts the item's
 * analytics data, reports it through HomeAnalytics and, for some item kinds, opens a screen
 * through HomeRouter. Carousel page changes flow through pageChangeCallback into pageIndexLiveData
 * and updateFeaturedSlide, which picks the slide and pushes its gradient colors into the bindable
 * selectedPosition and selectedIndex. Accessibility state drives videoPreviewEnabled, and once a
 * coordinator is present checkNewsLive may drop an on-air item whose stream a network check
 * reports as not live.
 */
package com.cylara.commonui.components.ui.home.viewmodel;

import android.os.Handler;
import android.util.Pair;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.decoration.PageIndicatorDecoration;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.listener.CarouselScrollListener;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.model.CarouselScrollPageData;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;
import com.cylara.commonui.components.ui.home.interactor.HomeInteractor;
import com.cylara.commonui.components.ui.home.router.HomeRouter;
import com.cylara.commonui.utils.LiveEvent;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.commonui.vilynx.preview.VilynxPreview;
import com.cylara.commonui.widgets.GradientBackground;
import com.cylara.data.model.api.bff.AnalyticsItem;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.FeaturedShelf;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.MovieTile;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.SlideItem;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoStoryItem;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.analytics.ErrorTypes;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.utils.AppConfig;
import com.cylara.nbcnews.NewsLiveChecker;
import com.cylara.upcoming_live_modal.UpcomingLiveModalCallback;
import com.brilelix.uicvideoplayer.model.PlaybackState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The bindable getters and setPageIndexes near the end carry the gradient state that data binding
 * reads through the BR ids named in notifyBindingChanged.
 */
public class HomeViewModel extends BffViewModel<HomeRouter, HomeInteractor, HomeAnalytics>
        implements GradientBackground {
    private LiveEvent<Boolean> progressEvent = new LiveEvent<>();
    /**
     * One listener shared by two subscriptions: subscribeItemClicks reads its positioned events
     * and subscribeSlideClicks its selections stream. observeVideoClicks hands this same instance
     * to callers so they can feed it.
     */
    private final ItemListener<Item> videoClicks = new ItemListener<>();
    /**
     * Current carousel page. The constructor sets it to 0, and it is briefly -1 while
     * onPageSelected re-emits the page already shown. observePlaylistClicks exposes it.
     */
    private MutableLiveData<Integer> pageIndexLiveData = new MutableLiveData<>();
    /**
     * Holds the last slide picked through the selections stream; events at position -1 never reach
     * it.
     */
    private MutableLiveData<SlideItem> selectedSlide = new MutableLiveData<>();
    /**
     * Whether video previews may play. It starts false, follows the inverse of the accessibility
     * state and is cleared when a video story opens. observeSeriesClicks exposes it.
     */
    private ObservableBoolean videoPreviewEnabled = new ObservableBoolean(false);
    /**
     * Kept in a field so that onStop removes the exact instance observeAccessibility registered; a
     * fresh method reference would not match it.
     */
    private Observer<Boolean> previewStateObserver;
    private VilynxPreview vilynxPreview;
    private AccessibilityHelper accessibilityState;
    private ObservableField<List<CarouselScrollPageData>> carouselPages = new ObservableField<>();
    private PageIndicatorDecoration.IndicatorAlignment indicatorAlignment;
    /**
     * Mirrors selectedIndex as LiveData; setSecondaryIndex and setPageIndexes always update both
     * together.
     */
    private MutableLiveData<Integer> secondaryPageIndex = new MutableLiveData<>();
    private MutableLiveData<Pair<Integer, Integer>> pageRange = new MutableLiveData<>();
    private CarouselScrollListener.OnPageChangeCallback pageChangeCallback;
    /**
     * While false, emitPreviewEvent reports nothing; resumeCarouselIfInactive turns it back on and
     * refreshes the slide.
     */
    private boolean carouselActive = true;
    /**
     * updateFeaturedSlide stores the slide's gradient start color in selectedPosition and its end
     * color in selectedIndex, and setPageIndexes can overwrite both. The two default colors are 0
     * until their setters run.
     */
    private int selectedPosition, selectedIndex, defaultStartColor, defaultEndColor;

    public HomeViewModel(HomeInteractor interactor, HomeRouter router, HomeAnalytics analytics,
                         VilynxCoordinator coordinator, VilynxPreview vilynxPreview,
                         AccessibilityHelper accessibilityHelper) {
        super(interactor, router, analytics, null, coordinator);

        indicatorAlignment = PageIndicatorDecoration.IndicatorAlignment.CENTER;
        previewStateObserver = this::resetCoordinating;
        pageChangeCallback = new CarouselScrollListener.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the current page again: clear it and emit it again after a short delay
                if (pageIndexLiveData.getValue() == position) {
                    // Observers receive -1 first and the same page 20 ms later. During that gap
                    // getValue returns -1 to any other reader, such as applyPage or
                    // resumeCarouselIfInactive.
                    pageIndexLiveData.setValue(-1);
                    // The no-argument Handler binds to the calling thread's Looper, so this
                    // callback must run on a thread that has one. setValue also requires the main
                    // thread.
                    new Handler().postDelayed(() -> reselectPage(position), 20);
                } else {
                    pageIndexLiveData.setValue(position);
                    // A move to a different page recolors the gradient from that page's slide and
                    // reports it when previews are on.
                    updateFeaturedSlide(position);
                }
            }

            private void reselectPage(int position) {
                pageIndexLiveData.setValue(position);
                updateFeaturedSlide(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPagesChanged(List<CarouselScrollPageData> list) {
                // Setting the ObservableField notifies any bound views of the new page list.
                carouselPages.set(list);
            }

        };

        this.vilynxPreview = vilynxPreview;
        // Hands the preview to the coordinator up front so that later pause, resume and stop calls
        // have something to drive. This is skipped when the base class holds no coordinator.
        attachVilynx();
        //        initialize to first page of carousel
        pageIndexLiveData.setValue(0);
        // Must be set before subscribeEvents runs, because observeAccessibility and
        // getAccessibilityState dereference it without a null check.
        this.accessibilityState = accessibilityHelper;
    }

    @Override
    protected void applyPage(BrandType brandType) throws IOException {
        super.applyPage(brandType);
        // The base class applies the page first, so getPageResponse already holds the new data
        // when the slide for the current index is recomputed.
        updateFeaturedSlide(pageIndexLiveData.getValue());
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        subscribeContentItems();
        subscribeBanners();
        subscribeItemClicks();
        subscribeSlideClicks();

        subscribeVideoStories();
        subscribeLiveItems();
        subscribeTiles();
        subscribePromos();

        subscribeMarketing();
        subscribePremium();

        observeFeaturedChanges();
        // Registered last. A LiveData observer receives the current value on registration, so
        // videoPreviewEnabled is set at once when the accessibility state is already known.
        observeAccessibility();
    }

//  Disables the video preview while accessibility is enabled

    private void resetCoordinating(Boolean isEnabled) {
        // Example: accessibility true stores false and accessibility false stores true, overriding
        // whatever setPreviewEnabled stored earlier.
        videoPreviewEnabled.set(!isEnabled);
    }

    private void observeAccessibility() {
        // observeForever ignores lifecycles, so this observer stays active until
        // unobserveAccessibility removes it in onStop.
        accessibilityState.getAccessibilityEnabled().observeForever(previewStateObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unobserveAccessibility();
    }

    private void unobserveAccessibility() {
        accessibilityState.getAccessibilityEnabled().removeObserver(previewStateObserver);
    }

    private void attachVilynx() {
        if (getVilynxCoordinator() != null) {
            getVilynxCoordinator().attachPreview(vilynxPreview);
        }
    }

    private void subscribeVideoStories() {
        // With the flag off, story taps are never subscribed to and do nothing in this class.
        if (!AppConfig.getInstance().isVideoStoriesEnabled()) return;
        getDisposables().add(getTileClicks().getPositionedItemEvents()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PositionedItem<VideoStoryItem>>() {
                    @Override
                    public void accept(PositionedItem<VideoStoryItem> videoStoryItemPositionedItem) {
                        VideoStoryItem videoStoryItem = videoStoryItemPositionedItem.item;
                        // Previews are switched off before the story screen opens, and a preview
                        // that is playing is stopped.
                        videoPreviewEnabled.set(false);
                        pausePlayingPreview();

                        getAnalytics().trackVideoStoryClick(videoStoryItem);
                        // The router receives every story from the tapped story's shelf, the tap
                        // position and the object held by the event's reference, read at this
                        // moment.
                        getRouter().openDiscoveryFragment(
                                collectStoryItems(videoStoryItem),
                                videoStoryItemPositionedItem.position,
                                videoStoryItemPositionedItem.reference.get()
                        );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged. Rx ends a subscription after an error, so no
                        // further story taps arrive here.
                        Timber.e("VideoStoryItemEventHandler error");
                        Timber.d(throwable);
                    }
                })
        );
    }

    /**
     * Finds the first shelf section whose items contain the tapped story and returns only its
     * VideoStoryItem entries, in order. Example: a shelf of story A, a movie and story B yields A
     * and B. Returns null when sections are absent or no shelf holds the story. The contains check
     * relies on the items' equals.
     */
    private ArrayList<Item> collectStoryItems(VideoStoryItem currentStory) {
        if (getSectionsLiveData() != null && getSectionsLiveData().getValue() != null) {
            for (BffComponent component : getSectionsLiveData().getValue()) {
                if (component instanceof ShelfComponent) {
                    List<Item> items = ((ShelfComponent) component).getData().getItems();
                    if (items.contains(currentStory)) {
                        ArrayList<Item> list = new ArrayList<>();
                        for (Item item : items) {
                            if (item instanceof VideoStoryItem) {
                                list.add(item);
                            }
                        }
                        return list;
                    }
                }
            }
        }
        return null;
    }


    private void subscribeContentItems() {
        // Series and movie taps only feed analytics; no navigation happens in this class.
        getDisposables().add(getSeriesClicks()
                .getClicks()
                .subscribe(item -> onSeriesClicked(item)));
    }

    private void onSeriesClicked(BffCollectionItem item) {
        // When the section state flags content above, the parent analytics get a content-above
        // count of 1 before tracking. The page brand is cleared on every tap. The video, episode,
        // marketing and premium handlers prepare their analytics data the same way.
        if (getSectionState().getContentAbove().get()) {
            item.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        item.getAnalyticsData().setPageBrand(null);
        // Movie tiles get their own movie event; every other collection item is reported as a
        // series.
        if (item instanceof MovieTile) {
            getAnalytics().trackMovieClick((MovieTile) item);
        } else {
            getAnalytics().trackSeriesClick(item);
        }
    }

    private void subscribeBanners() {
        getDisposables().add(getVideoClicks().getClicks()
                .subscribe(video -> onVideoClicked(video)));
    }

    /**
     * Prepares analytics as onSeriesClicked does, then reports a video click; no screen is opened
     * here.
     */
    private void onVideoClicked(VideoItem video) {
        if (getSectionState().getContentAbove().get()) {
            video.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        video.getAnalyticsData().setPageBrand(null);
        getAnalytics().trackVideoClick(video);
    }

    private void subscribeLiveItems() {
        getDisposables().add(getShelfClicks()
                .getClicks()
                .subscribe(analyticsItem -> onLiveItemClicked(analyticsItem)));
    }

    /**
     * Tracks the tap, then opens the channel named by the tile, passing the parent shelf's machine
     * name. Unlike the other handlers, it leaves the page brand as it is.
     */
    private void onLiveItemClicked(AnalyticsItem analyticsItem) {
        if (getSectionState().getContentAbove().get()) {
            analyticsItem.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        getAnalytics().trackItemClick(analyticsItem);
        getRouter().openLiveChannel(analyticsItem.getTile().getChannelId(),
                analyticsItem.getAnalyticsData().getParentAnalyticsData().getMachineName());
    }


    private void subscribeTiles() {
        getDisposables().add(getItemEvents()
                .getClicks()
                .subscribe(upcomingLiveItem -> onTileClicked(upcomingLiveItem)));
    }


    /**
     * The tap is tracked before the null checks, so analytics sees every upcoming-live tap,
     * including those that go on to stop early.
     */
    private void onTileClicked(UpcomingLiveItem item) {
        if (getSectionState().getContentAbove().get()) {
            item.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        getAnalytics().trackTileClick(item);

        if (item == null || item.getTile() == null) return;

        // Streams that are live or about to start open at once. Any other tile shows the upcoming
        // modal, whose callbacks report views, CTA taps and dismissals.
        if (item.getTile().isLive() || item.getTile().isAboutToStart()) {
            getRouter().openLiveChannel(item.getTile().getChannelId(),
                    item.getAnalyticsData().getParentAnalyticsData().getMachineName());
        } else {
            getRouter().openUpcomingModal(item, new UpcomingLiveModalCallback() {
                @Override
                public void onActionSelected() {
                    getAnalytics().trackModalCta(item);
                    // A CTA tap and completion of the modal both end by opening the tile's live
                    // channel.
                    trackTileChannel(item);
                }

                @Override
                public void onShown() {
                    getAnalytics().trackUpcomingModalView(item);
                }

                @Override
                public void onCompleted() {
                    trackTileChannel(item);
                }

                @Override
                public void onClosing() {
                    getAnalytics().trackModalDismiss(item);
                }
            });
        }
    }

    /**
     * Opens the tile's live channel with the parent machine name and reports nothing itself.
     */
    private void trackTileChannel(UpcomingLiveItem item) {
        getRouter().openLiveChannel(item.getTile().getChannelId(),
                item.getAnalyticsData().getParentAnalyticsData().getMachineName());
    }

    private void subscribePromos() {
        getDisposables().add(getPlaylistClicks()
                .getClicks()
                .subscribe(episode -> onPlaylistClicked(episode)));
    }

    private void onPlaylistClicked(EpisodeTile episode) {
        if (getSectionState().getContentAbove().get()) {
            episode.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        episode.getAnalyticsData().setPageBrand(null);

        getAnalytics().trackEpisodeClick(episode);
    }

    private void subscribeMarketing() {
        getDisposables().add(getMarketingEvents()
                .getPositionedItemEvents()
                .subscribe(marketing -> onMarketingClicked(marketing))
        );
    }

    private void onMarketingClicked(PositionedItem marketing) {
        // The event item must be a MarketingModule, or the cast throws a ClassCastException.
        MarketingModule marketingModule = (MarketingModule) marketing.item;
        // The event position is the CTA index within the module, not a list position. Example:
        // position 1 reports getCTA(1) and opens the module on CTA 1.
        int cta = marketing.position;
        if (getSectionState().getContentAbove().get()) {
            marketingModule.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        marketingModule.getAnalyticsData().setPageBrand(null);
        getAnalytics().trackMarketingClick(marketingModule, marketingModule.getCTA(cta));
        getRouter().openMarketingModule(marketingModule, cta);
    }

    private void subscribePremium() {
        getDisposables().add(getPremiumEvents()
                .getPositionedItemEvents()
                .subscribe(marketing -> onPremiumClicked(marketing))
        );
    }

    private void onPremiumClicked(PositionedItem premium) {
        PremiumShelfItem premiumItem = (PremiumShelfItem) premium.item;
        int cta = premium.position;
        if (getSectionState().getContentAbove().get()) {
            premiumItem.getAnalyticsData().getParentAnalyticsData().setContentAboveCount(1);
        }
        premiumItem.getAnalyticsData().setPageBrand(null);
        // A premium item without a tile or CTA stops here, untracked and unrouted, although the
        // analytics changes above have already been made.
        if(premiumItem.getPremiumTile() == null || premiumItem.getPremiumTile().getCta() == null)
            return;

        getAnalytics().trackPremiumClick(premiumItem, premiumItem.getPremiumTile().getCta());
        getRouter().openPremiumItem(premiumItem, cta);
    }

    /**
     * Stops the preview rather than pausing it, and only while playbackState reads PLAYING. A null
     * or other state, or a missing coordinator, leaves it alone without logging.
     */
    private void pausePlayingPreview() {
        PlaybackState playerState = playbackState.get();
        VilynxCoordinator coordinator = getVilynxCoordinator();
        if (playerState == null || coordinator == null) {
            return;
        }

        if (!playerState.equals(PlaybackState.PLAYING)) {
            return;
        }
        coordinator.stopPreview();
    }

    private void observeFeaturedChanges() {
        // Runs on every change notification but acts only when the coordinator flag is true. With
        // featured data loaded it rebuilds the section state, and in either case it checks the
        // on-air news item.
        getHasCoordinator().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (getHasCoordinator().get()) {
                    if (getFeaturedLiveData().getValue() != null) {
                        getSectionState().clear();
                        getSectionState().update();
                    }
                    checkNewsLive();
                }
            }
        });
    }

    /**
     * A request matching the stored value returns early. The stored value is true only when
     * enabling while accessibility is off, so enabling with accessibility on stores false. The
     * coordinator call still follows the requested value: resume on true, pause on false.
     */
    public void setPreviewEnabled(boolean isEnabled) {
        if (videoPreviewEnabled.get() == isEnabled) {
            return;
        }
        videoPreviewEnabled.set(!isPreviewAllowed() && isEnabled);
        if (isEnabled) {
            observeCoordinatorEvents();
        } else {
            hasCoordinator();
        }
    }

    private boolean isPreviewAllowed() {
        // True only when the accessibility state is known and on; a null value counts as off.
        return getAccessibilityState().getValue() != null &&
                getAccessibilityState().getValue();
    }

    private void subscribeItemClicks() {
        getDisposables().add(observeVideoClicks()
                .getPositionedItemEvents()
                .subscribe(
                        position -> onItemSelected(position)
                ));
    }

    private void onItemSelected(PositionedItem position) {
        // Events at position -1 are dropped; any other position opens the lead page for that item.
        if (position.position != -1) {
            getRouter().openLeadPage((Item) position.item, position.position);
        }
    }

    private void subscribeSlideClicks() {
        // Reads the listener's public selections stream, which is separate from the positioned
        // events used in subscribeItemClicks.
        getDisposables().add(observeVideoClicks().selections
                .subscribe(
                        position -> onSlideSelected(position)
                ));
    }

    /**
     * Emits the selected SlideItem to {@link #selectedSlide}.
     *
     * @param position of selected SlideItem
     */
    private void onSlideSelected(PositionedItem position) {
        if (position.position != -1) {
            selectedSlide.setValue((SlideItem) position.item);
        }
    }

    /**
     * Pauses the video preview when the player is currently playing.
     */
    public void hasCoordinator() {
        PlaybackState playerState = playbackState.get();
        VilynxCoordinator coordinator = getVilynxCoordinator();
        if (playerState == null || coordinator == null) {
            // Each rejection is logged as a warning with the values it saw, and a successful pause
            // is logged at debug level.
            Logger2.warn("MobileHomeViewModel", "[pauseVideoPreview] rejected " +
                    "(playerState is null or vilynxCoordinator is null); " +
                    "playerState: %s, vilynxCoordinator: %s", playerState, coordinator);
            return;
        }

        if (!playerState.equals(PlaybackState.PLAYING)) {
            Logger2.warn("MobileHomeViewModel", "[pauseVideoPreview] rejected " +
                    "(playerState is not PLAYING): %s", playerState);
            return;
        }

        Logger2.debug("MobileHomeViewModel", "[pauseVideoPreview] playerState: %s", playerState);
        coordinator.pausePreview();
    }

    /**
     * Resumes the video preview when the player is not currently playing.
     */
    public void observeCoordinatorEvents() {
        PlaybackState playerState = playbackState.get();
        VilynxCoordinator coordinator = getVilynxCoordinator();
        if (playerState == null || coordinator == null) {
            Logger2.warn("MobileHomeViewModel", "[resumeVideoPreview] rejected " +
                    "(playerState is null or vilynxCoordinator is null); " +
                    "playerState: %s, vilynxCoordinator: %s", playerState, coordinator);
            return;
        }
        // Any state other than PLAYING allows a resume, which mirrors the check in hasCoordinator.
        if (playerState.equals(PlaybackState.PLAYING)) {
            Logger2.warn("MobileHomeViewModel", "[resumeVideoPreview] rejected " +
                    "(playerState is PLAYING): %s", playerState);
            return;
        }

        Logger2.debug("MobileHomeViewModel", "[resumeVideoPreview] playerState: %s", playerState);
        coordinator.resumePreview();
    }

    private void updateFeaturedSlide(int position) {
        FeaturedShelf featured;
        // Reads the page response held by the base class; without page data there are no slides to
        // recolor.
        BrandType brandType = getPageResponse().getValue();

        if (brandType.getData() == null) return;

        if ((featured = (FeaturedShelf) brandType.getData()
                .getFeatured()) != null) {
            List<Item> slides = featured.getData().getItems();
            // Page numbers wrap around the slide list: page 7 with 5 slides picks slide 2.
            int slideIndex = position % slides.size();
            // Every featured item must be a SlideItem, or this cast throws a ClassCastException.
            SlideItem item = (SlideItem) slides.get(slideIndex);
            int start, end;

            // The report carries the wrapped slide index, not the raw page number.
            emitPreviewEvent(new PositionedItem(item, slideIndex));

            // Gradient colors of the slide, or the defaults when it has none
            if (item != null && item.getSlideTile() != null && item.getSlideTile().getGradientEnd() != null && item.getSlideTile().getGradientStart()!=null) {
                start = item.getSlideTile().getGradientStart().getColor();
                end = item.getSlideTile().getGradientEnd().getColor();
            } else {
                // These stay 0 until setDefaultStartColor and setDefaultEndColor are called.
                start = defaultStartColor;
                end = defaultEndColor;
            }

            // The start color goes into the primary value and the end color into the secondary
            // one, which also pushes it to secondaryPageIndex.
            setPrimaryIndex(start);
            setSecondaryIndex(end);
        }
    }

    private void emitPreviewEvent(PositionedItem slide) {
        // Reports the slide only while previews are enabled and the carousel is active.
        if (videoPreviewEnabled.get() && carouselActive) {
            getAnalytics().trackSlideClick(slide);
        }
    }

    @Override
    protected void onLoadError(Throwable t, Object payload) {
        super.onLoadError(t,payload);
        // The base class handles the error first, then the failure is tracked as a page-scope
        // homepage error.
        getAnalytics().trackError(t, ErrorTypes.Scope.PAGE, ErrorTypes.Reason.HOMEPAGE_BFF);
    }

    public ItemListener<Item> observeVideoClicks() {
        return videoClicks;
    }

    public MutableLiveData<Integer> observePlaylistClicks() {
        // Returns the carousel page index, the same LiveData that onPageSelected writes.
        return pageIndexLiveData;
    }

    public ObservableBoolean observeSeriesClicks() {
        // Returns the preview-enabled flag that resetCoordinating and setPreviewEnabled write.
        return videoPreviewEnabled;
    }

    public VilynxPreview getPreviewSession() {
        return vilynxPreview;
    }

    public LiveData<Boolean> getAccessibilityState() {
        return accessibilityState.getAccessibilityEnabled();
    }

    public MutableLiveData<Integer> getSecondaryPageIndex() {
        return secondaryPageIndex;
    }

    public ObservableField<List<CarouselScrollPageData>> getCarouselPages() {
        return carouselPages;
    }

    public PageIndicatorDecoration.IndicatorAlignment getIndicatorAlignment() {
        return indicatorAlignment;
    }

    @Override
    public void setPageIndexes(int primaryIndex, int secondaryIndex) {
        selectedPosition = primaryIndex;
        selectedIndex = secondaryIndex;
        // Both BR ids are notified so bound views reread both getters, and the secondary value is
        // also published through secondaryPageIndex.
        notifyBindingChanged(BR.selectedIndex);
        notifyBindingChanged(BR.selectedPosition);
        secondaryPageIndex.setValue(selectedIndex);
    }

    public void setPrimaryIndex(int primaryIndex) {
        // Notifies only the selectedPosition binding; secondaryPageIndex is left untouched.
        selectedPosition = primaryIndex;
        notifyBindingChanged(BR.selectedPosition);
    }

    public void setSecondaryIndex(int secondaryIndex) {
        selectedIndex = secondaryIndex;
        notifyBindingChanged(BR.selectedIndex);
        secondaryPageIndex.setValue(selectedIndex);
    }

    @Override
    @Bindable
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    @Bindable
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setDefaultStartColor(int color) {
        defaultStartColor = color;
    }

    public void setDefaultEndColor(int color) {
        defaultEndColor = color;
    }

    public void setCarouselActive(boolean isActive) {
        carouselActive = isActive;
    }

    public void resumeCarouselIfInactive() {
        if (!carouselActive) {
            setCarouselActive(true);
            // Reactivates the carousel and recomputes the slide for the stored page, which also
            // reports it if previews are enabled.
            updateFeaturedSlide(pageIndexLiveData.getValue());
        }
    }

    public CarouselScrollListener.OnPageChangeCallback getPageChangeCallback() {
        return pageChangeCallback;
    }

//    Removes the on-air news item from its shelf when the stream is not live
    private void checkNewsLive() {
        // Needs loaded sections; with none it returns before any network call.
        List<BffComponent> sections = getSectionsLiveData().getValue();
        if (sections == null) return;
        int sectionIndex = -1;
        int itemIndex = -1;

        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i) == null) continue;
            // Picks only the first ON_AIR_NOW_SHELF section and skips null entries.
            if (sections.get(i).getComponent() == BffComponent.ComponentType.ON_AIR_NOW_SHELF) {
                sectionIndex = i;
                break;
            }
        }

        if (sectionIndex == -1)
            return;


        // The matching section must be a ShelfComponent, or the cast throws a ClassCastException.
        ShelfComponent shelfComponent = (ShelfComponent) sections.get(sectionIndex);

        List<com.cylara.data.model.api.bff.Item> items = shelfComponent.getData().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) continue;
            // Only the first ON_AIR_NOW item whose tile carries the fixed channel id below is
            // checked; any other on-air item stays.
            if (items.get(i).getComponent() == Item.ComponentType.ON_AIR_NOW) {
                AnalyticsItem aItem = (AnalyticsItem) items.get(i);
                if (aItem.getTile().getChannelId().equals("nbcnews")) {
                    itemIndex = i;
                    break;
                }
            }
        }
        if (itemIndex == -1) return;


        // The live check queries the URL held by ConfigManager.
        String newsLiveUrl = ConfigManager.getInstance().getNewsLiveUrl();

        // The indexes are reassigned above, so these final copies are needed for capture by the
        // lambda.
        int finalItemIndex = itemIndex;
        int finalSectionIndex = sectionIndex;

        // The check runs on the io scheduler and its result is handled on the main thread, where
        // setValue is allowed. The disposable joins the shared set so that it is dropped with the
        // others.
        getDisposables().add(new NewsLiveChecker(newsLiveUrl)
                .checkLive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isLive -> removeNotLiveItem(shelfComponent, finalItemIndex, sections, finalSectionIndex, isLive),
                        throwable -> isTimeoutError(throwable)));
    }


    /**
     * A live result changes nothing. Otherwise the item is removed in place from the shelf's own
     * list and the sections are published again. setValue notifies observers even though the list
     * object is unchanged.
     */
    private void removeNotLiveItem(ShelfComponent shelfComponent, int itemIndex, List<BffComponent> sections, int sectionIndex, Boolean isLive) {
        if (!isLive) {
            shelfComponent.getData().getItems().remove(itemIndex);
            sections.set(sectionIndex, shelfComponent);

            getSectionsLiveData().setValue(sections);

        }
    }

    /**
     * Logs one fixed message for any failure; the throwable itself is not logged.
     */
    private static void isTimeoutError(Throwable error) {
        Timber.e("Failed checking if Acme Headline Stream is Live");
    }


}
