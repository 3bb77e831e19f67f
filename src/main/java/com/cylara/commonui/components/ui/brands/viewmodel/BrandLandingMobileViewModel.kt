/*
 * Backs the brand landing page on top of BffViewModel. subscribeEvents connects the inherited
 * click streams to analytics and the router, and adds each subscription to disposables. Most
 * handlers follow one pattern: set contentAboveCount when there is content above, stamp pageBrand
 * from the player state, track the event, then navigate if needed. The view model also holds
 * gradient colours and a peacock flag. The fragment seeds these first, and once hasCoordinator
 * turns true they are replaced by the loaded brand's colours. At that point the section list is
 * also copied into a read-only snapshot.
 */
package com.cylara.commonui.components.ui.brands.viewmodel

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.commonui.components.base.adapter.ItemListener
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffSlideLeadItemViewModel
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel
import com.cylara.commonui.components.ui.brands.analytics.BrandLandingAnalytics
import com.cylara.commonui.components.ui.brands.inject.LeadDimensionCalculator
import com.cylara.commonui.components.ui.brands.interactor.BrandLandingInteractor
import com.cylara.commonui.components.ui.brands.router.BrandLandingRouter
import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator
import com.cylara.data.model.api.bff.BffComponent
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.ShelfComponent
import com.cylara.data.model.api.bff.SlideItem
import com.cylara.data.model.api.bff.VideoStoryItem
import com.cylara.data.model.api.bff.marketingmodule.MarketingModule
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem
import com.cylara.logic.utils.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BrandLandingMobileViewModel(
    interactor: BrandLandingInteractor,
    router: BrandLandingRouter,
    analytics: BrandLandingAnalytics,
    vilynxCoordinator: VilynxCoordinator?,
    gradientBackgroundEvent: GradientBackgroundEvent,
    private val leadDimensionCalculator: LeadDimensionCalculator
) : BffViewModel<BrandLandingRouter, BrandLandingInteractor, BrandLandingAnalytics>(
    interactor,
    router,
    analytics,
    gradientBackgroundEvent,
    vilynxCoordinator
), BffSlideLeadItemViewModel {

    /**
     * Returned from getSlideItems, so the slide lead items report taps here. subscribeSlideItems
     * then turns those taps into navigation.
     */
    private val slideAdapter = ItemListener<SlideItem>()
    /**
     * This is a copy made by setSections and not a live link. It changes only when setSections
     * runs again.
     */
    private val sectionsSnapshot = MutableLiveData<List<BffComponent>>()
    private val selectedPosition = ObservableInt(0)

    private val gradientStartColor = MutableLiveData<Int>()
    private val gradientEndColor = MutableLiveData<Int>()
    /**
     * Starts false in init and is only ever set to true, when the brand title matches; nothing
     * here sets it back.
     */
    private val peacockFlag = MutableLiveData<Boolean>()

    init {
        peacockFlag.value = false
    }

    /**
     * Exposed as mutable so the fragment can write the colours from its arguments or intent before
     * the brand has loaded.
     */
    val gradientStartLive: MutableLiveData<Int>
        get() = gradientStartColor

    val gradientEndLive: MutableLiveData<Int>
        get() = gradientEndColor

    val peacockFlagLive: MutableLiveData<Boolean>
        get() = peacockFlag

    override fun getSlideItems() = slideAdapter

    override fun getLeadDimensionCalculator() = leadDimensionCalculator
    val sections: LiveData<List<BffComponent>> get() = sectionsSnapshot

    /**
     * super runs first so BffViewModel's own subscriptions exist too. Each call below adds its
     * subscription to disposables.
     */
    override fun subscribeEvents() {
        super.subscribeEvents()
        observeSeriesClicks()
        subscribeVideoItems()
        subscribeItemsIfEnabled()
        subscribeSlideItems()
        subscribeCtaItems()
        subscribePremiumItems()
        subscribePlaylistItems()
        observeSelectedPosition()
        subscribeOnAirNow()
    }

    /**
     * Only reports a page view; the fragment calls this on each onResume.
     */
    fun dispose() {
        analytics.trackPageView()
    }

    /**
     * Copies the current value once, so later emissions of the passed LiveData don't reach
     * sections. A null value is copied as null.
     */
    fun setSections(sections: MutableLiveData<List<BffComponent>>) {
        sectionsSnapshot.value = sections.value
    }

    private fun observeSeriesClicks() {
        disposables.add(
            seriesClicks
                .clicks
                .subscribe { itemData ->
                    if (sectionState.contentAbove.get()) {
                        // Set to 1 only while content is above; otherwise whatever value the item
                        // already holds stays.
                        itemData.analyticsData.parentAnalyticsData.contentAboveCount = 1
                    }
                    // Becomes null when playerState has no value or no brand.
                    itemData.analyticsData.pageBrand = playerState.value?.brand?.title
                    analytics.trackSeriesClick(itemData)
                }
        )
    }

    /**
     * Handles taps on shelf tiles: it tracks the tap, then opens the live channel using the tile's
     * channel id and the shelf's machine name.
     */
    private fun subscribeOnAirNow() {
        disposables.add(
            shelfClicks
                .clicks
                .subscribe { onAirItem ->
                    if (sectionState.contentAbove.get()) {
                        onAirItem.analyticsData.parentAnalyticsData.contentAboveCount = 1
                    }
                    analytics.trackOnAirNowItem(onAirItem)
                    val channelId = onAirItem.tile.channelId
                    val machineName = onAirItem.analyticsData.parentAnalyticsData.machineName
                    router.openLiveChannel(channelId, machineName)
                }
        )
    }

    private fun subscribeVideoItems() {
        disposables.add(
            videoClicks
                .clicks
                .subscribe { itemData ->
                    if (sectionState.contentAbove.get()) {
                        itemData.analyticsData.parentAnalyticsData.contentAboveCount = 1
                    }
                    itemData.analyticsData.pageBrand = playerState.value?.brand?.title
                    analytics.trackVideoClick(itemData)
                }
        )
    }

    private fun subscribeItemsIfEnabled() {
        // Checked once, when subscribing. Changing the flag later has no effect until subscribeEvents
        // runs again.
        if (!AppConfig.getInstance().isVideoStoriesEnabled()) return

        // The subscription is made on the io scheduler, and results are handled on the main
        // thread, where the router navigates.
        disposables.add(
            tileClicks
                .positionedItemEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { eventItems ->
                        val itemTappedOn = eventItems.item
                        analytics.trackVideoStoryClick(itemTappedOn)
                        // When no match is found, the click has still been tracked but nothing
                        // opens.
                        val items = findMatchingItems(itemTappedOn) ?: return@subscribe

                        router.openItemsWithTransition(items as ArrayList<Item>, eventItems.position, eventItems.reference.get()!!)
                    },
                    { error ->
                        Timber.e("VideoStoryItemEventHandler error")
                        Timber.e(error)
                    }
                )
        )
    }

    // All video stories of the shelves, provided the tapped one is among the shelf items
    private fun findMatchingItems(videoStory: VideoStoryItem): List<Item>? {
        // Example: shelves hold [A story, B other] and [C story]. Tapping A gives [A, C], tapping
        // an item on no shelf gives null, and a null sectionsLiveData value also gives null. A
        // shelf with null items adds nothing to the list.
        return sectionsLiveData?.value
            ?.filterIsInstance<ShelfComponent>()
            ?.flatMap { component -> component.data.items ?: emptyList() }
            ?.let { items ->
                if (items.contains(videoStory))
                    items.filterIsInstance<VideoStoryItem>()
                else
                    null
            }
    }

    private fun subscribePlaylistItems() {
        disposables.add(
            playlistClicks
                .clicks
                .subscribe { itemData ->
                    if (sectionState.contentAbove.get()) {
                        itemData.analyticsData.parentAnalyticsData.contentAboveCount = 1
                    }
                    itemData.analyticsData.pageBrand = playerState.value?.brand?.title
                    analytics.trackEpisodeClick(itemData)
                }
        )
    }

    private fun observeSelectedPosition() {
        // The callback fires on every change of hasCoordinator, which BffViewModel sets once a page
        // has loaded; only a change to true is acted on.
        hasCoordinator.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (hasCoordinator.get()) {
                    // Colours and the flag change only when both contentUpdates and
                    // sectionsLiveData have values. setSections below runs on every change to
                    // true, whether or not those values exist.
                    contentUpdates.value?.let { brandInfo ->
                        if (sectionsLiveData.value != null) {
                            gradientStartLive.value = brandInfo.lightPrimaryColor.color
                            gradientEndLive.value = brandInfo.darkPrimaryColor.color
                            // The match ignores case, so "Peacock" or "PEACOCK" also sets the
                            // flag.
                            if (brandInfo.brandDisplayTitle.equals("peacock", true)) {
                                peacockFlagLive.value = true
                            }
                        }
                    }
                    setSections(sectionsLiveData)
                }
            }
        })
    }

    /**
     * Positions of -1 are ignored, so those events neither stamp pageBrand nor navigate.
     */
    private fun subscribeSlideItems() {
        disposables.add(
            slideAdapter
                .positionedItemEvents
                .subscribe { itemData ->
                    if (itemData.position != -1) {
                        (itemData.item as SlideItem).analyticsData.pageBrand =
                            playerState.value?.brand?.title
                        router.openItem(itemData.item, itemData.position)
                    }
                }
        )
    }

    private fun subscribeCtaItems() {
        disposables.add(
            marketingEvents
                .positionedItemEvents
                .subscribe { itemData ->
                    val marketing = itemData.item as MarketingModule
                    val position = itemData.position
                    if (sectionState.contentAbove.get()) {
                        marketing.analyticsData.parentAnalyticsData.contentAboveCount = 1
                    }
                    marketing.analyticsData.pageBrand = playerState.value?.brand?.title
                    analytics.trackMarketingClick(marketing, marketing.getCTA(position))
                    router.openMarketingCta(marketing, position)
                }
        )
    }

    private fun subscribePremiumItems() {
        disposables.add(
            premiumEvents
                .positionedItemEvents
                .subscribe { itemData ->
                    val premium = itemData.item as PremiumShelfItem
                    val position = itemData.position
                    if (sectionState.contentAbove.get()) {
                        premium.analyticsData.parentAnalyticsData.contentAboveCount = 1
                    }
                    premium.analyticsData.pageBrand = playerState.value?.brand?.title
                    analytics.trackPremiumClick(premium, premium.premiumTile?.cta)
                    router.openPremiumItem(premium, position)
                }
        )
    }

    companion object {

    }
}
