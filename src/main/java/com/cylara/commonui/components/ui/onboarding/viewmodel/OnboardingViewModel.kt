/*
 * Drives a multi-screen onboarding flow whose screen sequence comes from a JSON array of names.
 * The sequence is "identity", "mvpd" and "personalization", matched by substring.
 * inflateNextScreen walks that array through screenIndex, asks the router for the matching
 * fragment and adds 100 to progress for each screen. Personalization runs in two steps:
 * loadCategories feeds category tiles, then loadFavorites requests series filtered by the chosen
 * categories. Click subjects toggle tile selection into selectedCategories and selectedFavorites,
 * which set the Skip/Next labels, analytics payloads and the favorite-add requests sent on the
 * final button. setOnboardingOrder must run before handleActivityCreated; with an empty order the
 * first inflateNextScreen goes straight to the end branch.
 */
package com.cylara.commonui.components.ui.onboarding.viewmodel

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.cylara.authentication.managers.AuthManager
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.components.base.adapter.ItemListener
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel
import com.cylara.commonui.components.ui.onboarding.analytics.OnboardingAnalytics
import com.cylara.commonui.components.ui.onboarding.announcer.OnboardingAnnouncer
import com.cylara.commonui.components.ui.onboarding.interactor.OnboardingInteractor
import com.cylara.commonui.components.ui.onboarding.router.OnboardingRouter
import com.cylara.data.model.api.bff.BffComponent
import com.cylara.data.model.api.bff.BffCollectionItem
import com.cylara.data.model.api.bff.CategoryTileItem
import com.cylara.data.model.api.bff.CategoriesResponse
import com.cylara.data.model.api.bff.FavoritesResponse
import com.cylara.data.model.api.bff.GridSection
import com.cylara.data.model.api.bff.Item
import com.cylara.data.model.api.bff.ShelfComponent
import com.cylara.data.model.api.bff.favorite.FavoriteAddResponse
import com.cylara.lib.logger.Logger2
import com.cylara.logic.managers.timedtask.TimedTaskManager
import com.cylara.logic.utils.ResourceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class OnboardingViewModel(
    val onboardingAnnouncer: OnboardingAnnouncer,
    onboardingInteractor: OnboardingInteractor,
    onboardingRouter: OnboardingRouter,
    onboardingAnalytics: OnboardingAnalytics,
    stringResources: ResourceProvider
) : BffViewModel<OnboardingRouter, OnboardingInteractor, OnboardingAnalytics>(
    onboardingInteractor, onboardingRouter, onboardingAnalytics, stringResources
) {

    companion object {
        private const val TAG = "OnboardingViewModel"
        private const val TIMER_ONBOARDING = "timer_onboarding"
    }

    // region - Data
    private var screenIndex = 0
    val categoryTitle = MutableLiveData<String>()
    val favoritesTitle = MutableLiveData<String>()
    val categoryButtonText = MutableLiveData<String>()
    val favoriteButtonText = MutableLiveData<String>()
    /**
     * Grows by 100 per inflated screen from the 0 set in handleActivityCreated;
     * computeProgressTarget gives the matching total.
     */
    val progress = MutableLiveData<Int>()
    val progressFraction = MutableLiveData<Float>()
    val badgeCount = MutableLiveData<Int>()
    /** The end colour of the step's gradient; badgeCount holds its start colour. */
    val gradientEnd = MutableLiveData<Int>()
    val badgeLimit = MutableLiveData<Int>()
    /**
     * Tiles in the order the user selected them; removal relies on the tile's equality.
     */
    private val selectedCategories = mutableListOf<CategoryTileItem>()
    private val selectedFavorites = mutableListOf<BffCollectionItem>()
    /**
     * Kept so each reload can dispose the previous click subscription before attaching a new one.
     */
    private var favoriteClicksDisposable: Disposable? = null
    private var categoryClicksDisposable: Disposable? = null
    val favoriteItems: ObservableArrayList<Item> = ObservableArrayList<Item>()
    val showListHandler: ItemListener<BffCollectionItem> = ItemListener()
    val categoryClickSubject: PublishSubject<View> = PublishSubject.create<View>()
    val favoriteClickSubject: PublishSubject<View> = PublishSubject.create<View>()
    val signedInSuccess = ObservableBoolean()
    val linkedProviderSuccess = ObservableBoolean()
    val progressVisible = MutableLiveData<Boolean>()
    val deepLink = ObservableBoolean()
    /**
     * Starts empty; setOnboardingOrder either appends defaults to it or replaces it with the given
     * array.
     */
    private var onboardingOrder: JsonArray = JsonArray()
    private val timedTask = TimedTaskManager()
    val brandCategory = MutableLiveData<BffComponent?>()
    val announcerTitle: LiveData<String>
        get() = onboardingAnnouncer.categoryAnnouncement
    val announcerDescription: LiveData<String>
        get() = onboardingAnnouncer.seriesAnnouncement
    // endregion

    // region - Inits
    fun handleActivityCreated() {
        // Progress must be reset to 0 before the first inflateNextScreen, because that call adds
        // 100 to the current value and leaves it unchanged when null.
        Logger2.d(TAG, "[onActivityCreated] #onboarding; no args")
        showProgressBar()
        progress.value = 0
        inflateNextScreen()
    }

    fun loadCategories() {
        Logger2.d(TAG, "[loadCategoriesData] #onboarding; no args")
        // Results are delivered on the main thread because the handlers write LiveData with value,
        // which must be set from the main thread.
        disposables.add(interactor.getOnboardingCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { categoriesResponse: CategoriesResponse? ->
                Logger2.i(  TAG,  "[loadCategoriesData] #onboarding; completed: %s", categoriesResponse)
                // The brand category is published as-is, but a title is only extracted when it is
                // a ShelfComponent; any other type yields a null title.
                val shelfComponent = categoriesResponse?.onboardingSectionData?.onboardingBrandCategory
                categoryTitle.value = if (shelfComponent is ShelfComponent) shelfComponent.data?.title else null
                brandCategory.value = shelfComponent
                updateCategoryButton()
                // Analytics receives "[]" when the section is not a ShelfComponent, so the tracker
                // always gets a string.
                analytics.trackUserCategories((shelfComponent as? ShelfComponent)?.let { categoryTitles(it) } ?: "[]")
            }, Consumer { throwable: Throwable? ->
                Logger2.e(TAG, "[loadCategoriesData] #onboarding; failed: %s", throwable)
                // A failed category load does not block onboarding: it either finishes or moves
                // past the current screen.
                handleBffError()
            }))
    }

    /**
     * Collects non-null analytics titles and formats them with List.toString, e.g. titles Drama
     * and News give "[Drama, News]".
     */
    private fun categoryTitles(section: ShelfComponent): String = section.data?.items?.mapNotNull { it.analyticsData?.title }.orEmpty().toString()

    fun attachCategoriesSubscription() {
        Logger2.d(TAG, "[addCategoriesDisposable] #onboarding; no args")
        // Disposing first leaves only one live subscription; two would each toggle the same tile
        // per click and cancel each other out.
        categoryClicksDisposable?.dispose()
        categoryClicksDisposable = subscribeCategoryClicks().also { disposables.add(it) }
    }

    fun loadFavorites() {
        Logger2.d(TAG, "[loadFavoritesData] #onboarding; no args")
        // Cleared before the request so items from an earlier load never mix with the new
        // response, even if it fails.
        favoriteItems.clear()
        // Passes null instead of an empty list when no category was selected, see
        // categoryMachineNames.
        disposables.add(interactor.makeOnboardingFavoriteRequest(categoryMachineNames)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { favoritesResponse: FavoritesResponse? ->
                Logger2.i(  TAG,  "[loadFavoritesData] #onboarding; completed: %s", favoritesResponse)
                val seriesList =
                    (favoritesResponse?.onboardingSectionData?.onboardingBrandCategory as? GridSection)?.gridData?.items
                if (seriesList != null) {
                    favoriteItems.addAll(seriesList)
                }
                favoritesTitle.value = (favoritesResponse?.onboardingSectionData?.onboardingBrandCategory as? GridSection)?.gridData?.title
                // The favorite click subscription is rebuilt after every successful load,
                // disposing the previous one so a click toggles a tile only once.
                favoriteClicksDisposable?.dispose()
                favoriteClicksDisposable = subscribeFavoriteClicks().also { disposables.add(it) }
                updateFavoriteButton()
                analytics.trackUserShows((favoritesResponse?.onboardingSectionData?.onboardingBrandCategory as? GridSection)?.let { seriesTitles(it) } ?: "[]")
            }, Consumer { throwable: Throwable? ->
                Logger2.e(TAG, "[loadFavoritesData] #onboarding; failed: %s", throwable)
                handleBffError()
            }))
    }

    /**
     * Same formatting as categoryTitles but using each item's analytics series; items without one
     * are dropped.
     */
    private fun seriesTitles(section: GridSection): String = section.gridData?.items?.mapNotNull { it.analyticsData?.series }.orEmpty().toString()

    private val categoryMachineNames: List<String>?
        get() {
            val categoryMachineNames = selectedCategories.map {
                it.onboardingCategoryTile.machineName
            }
            // An empty selection maps to null, so the favorites request is made with no category
            // filter rather than an empty list.
            return categoryMachineNames.ifEmpty {
                null
            }
        }

    private fun handleBffError() {
        // Because screenIndex is already past the screen that failed, this is true when that
        // screen was the final order entry.
        val isLastOrOnlyFeature = isLastScreen()
        Logger2.d(TAG, "[handleBffError] #onboarding; isLastOrOnlyFeature: %s", isLastOrOnlyFeature)
        if (isLastOrOnlyFeature) {
            // On the final screen an error goes straight to the main activity, skipping the
            // success fragment that inflateNextScreen would show.
            router?.startMainActivity()
        } else {
            inflateNextScreen()
        }
    }

    /**
     * Personalization screens count as two steps, all other screens as one
     */
    fun computeProgressTarget(): Int {
        // Each element is tested through toString, so a JSON string such as "personalization"
        // matches with its quotes included.
        var filteredCount = 0
        val n = onboardingOrder.size()
        if (n > 0) {
            var i = 0
            do {
                filteredCount += if (onboardingOrder[i++].toString().contains("personalization")) 2 else 1
            } while (i < n)
        }
        // Adds one extra step before scaling by 100; the default order identity, mvpd,
        // personalization gives (1 + 1 + 2 + 1) * 100 = 500.
        return (filteredCount + 1) * 100
    }
    // endregion

    // region - Collection Click Events
    private val currentScreenName: String
        get() {
            // Since screenIndex already points past the shown screen, this yields the following
            // entry's name, or "" when none remains.
            val item = getOrderItem(onboardingOrder, screenIndex)
            return item?.asString ?: ""
        }

    /**
     * Handles category tile clicks by toggling their selection
     */
    private fun subscribeCategoryClicks(): Disposable {
        Logger2.d(TAG,  "[getCategoryEventDisposable] #onboarding; no args")
        return headerEvents.clicks.subscribe { categoryTileItem ->
            Logger2.d(TAG,  "[onCategoryItemClick] #onboarding; categoryTileItem: %s", categoryTileItem)
            // Toggles on the tile's current observable state, so a tile is in selectedCategories
            // exactly when isSelected is true.
            if (categoryTileItem.isSelected.get()) {
                categoryTileItem.setIsSelected(false)
                selectedCategories.remove(categoryTileItem)
                categoryTileItem.analyticsData?.title?.let { analytics.trackItemClickWithValue( it,  "Remove") }
                // Only deselection is announced here; on selection the announcer's return value
                // becomes the tile's content description instead.
                onboardingAnnouncer.announceCategory(categoryTileItem)
                categoryTileItem.setContentDescription(categoryTileItem.onboardingCategoryTile.ariaLabel)
            } else {
                categoryTileItem.setIsSelected(true)
                selectedCategories.add(categoryTileItem)
                categoryTileItem.analyticsData?.title?.let { analytics.trackItemClickWithValue( it,  "Add") }
                categoryTileItem.setContentDescription(onboardingAnnouncer.selectCategory(categoryTileItem))
            }
            // Runs after every toggle so the label switches between Skip and Next as the selection
            // empties or fills.
            updateCategoryButton()
        }
    }

    /**
     * Handles favorite tile clicks by toggling their selection
     */
    private fun subscribeFavoriteClicks(): Disposable {
        Logger2.d(TAG,  "[getShowListEventDisposable] #onboarding; no args")
        return showListHandler.clicks.subscribe { favoriteTileItem ->
            Logger2.d(TAG,  "[onFavoriteItemClick] #onboarding; favoriteTileItem: %s", favoriteTileItem)
            if (favoriteTileItem.isSelected.get()) {
                // Mirrors the category toggle: deselect announces and restores the aria label,
                // select stores the announcer's text as the description.
                removeFromFavoriteLists(favoriteTileItem)
                trackFavoriteClick(favoriteTileItem,  "Remove")
                onboardingAnnouncer.announceSeries(favoriteTileItem)
                favoriteTileItem.setContentDescription(favoriteTileItem.seriesTile.ariaLabel)
            } else {
                addToFavorites(favoriteTileItem)
                trackFavoriteClick(favoriteTileItem,  "Add")
                favoriteTileItem.setContentDescription(onboardingAnnouncer.selectSeries(favoriteTileItem))
            }
            updateFavoriteButton()
        }
    }

    private fun removeFromFavoriteLists(item: BffCollectionItem) {
        Logger2.d(TAG,  "[removeFromFavoriteLists] #onboarding; favoriteTileItem: %s", item)
        item.setIsSelected(false)
        selectedFavorites.remove(item)
    }

    private fun addToFavorites(item: BffCollectionItem) {
        Logger2.d(TAG,  "[addToFavoriteLists] #onboarding; favoriteTileItem: %s", item)
        item.setIsSelected(true)
        selectedFavorites.add(item)
    }

    /**
     * Logs a favorite tile click with the given action
     */
    private fun trackFavoriteClick(item: BffCollectionItem, action: String) {
        // Uses the series tile title, not the analytics title used for category clicks.
        analytics.trackItemClickWithValue(item.seriesTile.title, action)
    }
    // endregion

    // region - Button Labels
    /**
     * Update category button text based on category item selection state
     */
    private fun updateCategoryButton() {
        Logger2.d(TAG,  "[updateCategoryButton] #onboarding; no args")
        // Skip is shown for an empty selection, Next otherwise; the same rule drives the favorite
        // button.
        categoryButtonText.value = helper.getString(if (selectedCategories.isEmpty()) {
            ResourceIds.StringIds.onboarding_skip
        } else {
            ResourceIds.StringIds.onboarding_next
        })
    }

    /**
     * Update favorite button text based on favorite item selection state
     */
    private fun updateFavoriteButton() {
        Logger2.d(TAG,  "[updateFavoriteButton] #onboarding; no args")
        favoriteButtonText.value = helper.getString(if (selectedFavorites.isEmpty()) {
            ResourceIds.StringIds.onboarding_skip
        } else {
            ResourceIds.StringIds.onboarding_next
        })
    }
    // endregion

    // region - Favorite Lists
    /**
     * Order of feature screens during onboarding
     */
    fun setOnboardingOrder(jsonArray: JsonArray) {
        Logger2.d(TAG,  "[setOnboardingOrder] #onboarding; jsonArray: %s", jsonArray)
        // An empty array falls back to three default screens appended to the current list; a
        // non-empty array replaces the list with that same array object.
        if (jsonArray.size() == 0) {
            onboardingOrder.add("identity")
            onboardingOrder.add("mvpd")
            onboardingOrder.add("personalization")
        } else {
            onboardingOrder = jsonArray
        }
    }

    private fun addFavoriteShow(showId: String) {
        Logger2.d(TAG,  "[addFavoriteShow] #onboarding; showId: %s", showId)
        // The request is keyed by the signed-in user's id converted with toString.
        disposables.add(interactor.addFavoriteShow(AuthManager.getInstance().userId.toString(), showId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { favoriteAddResponse: FavoriteAddResponse? ->
                Logger2.i(  TAG,  "[addFavoriteShow] #onboarding; completed[%s]: %s", showId, favoriteAddResponse)
            }, Consumer { throwable: Throwable? ->
                Logger2.e(TAG, "[addFavoriteShow] #onboarding; failed[%s]: %s", showId, throwable)
            }))
    }
    // endregion

    // region - Screen Logic
    private fun isLastScreen(): Boolean {
        // True once every entry has been inflated; an index past the size is never reached because
        // inflateNextScreen stops incrementing at the end.
        return screenIndex == onboardingOrder.size()
    }

    /**
     * Swap navigation actions based on feature order during onboarding
     */
    fun inflateNextScreen() {
        Logger2.d(TAG,  "[inflateNextScreen] #onboarding; currentScreenNumber: %s, ldOnboardingArray: %s", screenIndex, onboardingOrder)
        // Entries are matched by substring in the order identity, mvpd, personalization; an entry
        // matching none inflates nothing but still consumes a step and 100 progress.
        if (screenIndex < onboardingOrder.size()) {
            val idx = onboardingOrder.get(screenIndex).asString
            Logger2.i(  TAG,  "[inflateNextScreen] #onboarding; screenString: %s", idx)

            if (idx.contains("identity")) {
                router?.inflateIdentityFragment()
            } else if (idx.contains("mvpd")) {
                router?.inflateMvpdFragment()
            } else if (idx.contains("personalization")) {
                router?.inflateCategoryFragment()
            }

            screenIndex++
            progress.value = progress.value?.plus(100)
            // Each new screen starts with its fraction at 1.0.
            progressFraction.value = 1.0f
        } else {
            // Past the last entry, a deep link skips the success fragment and opens the main
            // activity directly.
            val isDeepLink = deepLink.get()
            Logger2.i(  TAG,  "[inflateNextScreen] #onboarding; isDeepLink: %s", isDeepLink)
            hideProgressBar()
            if (isDeepLink) { router?.startMainActivity() } else { router?.inflateSuccessFragment() }
        }
    }

    fun handleIdentityResult() {
        val isLastOrOnlyFeature = isLastScreen()
        Logger2.d(TAG,  "[handleIdentityResult] #onboarding; isLastOrOnlyFeature: %s", isLastOrOnlyFeature)
        // When more screens follow, a success screen is shown first; on the final screen it moves
        // on to the end branch at once.
        if (!isLastOrOnlyFeature) {
            hideProgressBar();
            showSignedInSuccessScreen();
        } else {
            inflateNextScreen();
        }
    }

    fun handleMvpdResult() {
        val screenName = currentScreenName
        val isLastOrOnlyFeature = isLastScreen()
        Logger2.d(TAG,  "[handleMvpdResult] #onboarding; screenName: '%s', isLastOrOnlyFeature: %s", screenName, isLastOrOnlyFeature)
        if (!isLastOrOnlyFeature) {
            hideProgressBar();
            showLinkedProviderSuccessScreen();
            // Cancelling before scheduling keeps a single pending timer, so repeated results
            // cannot advance the flow twice.
            timedTask.cancel(TIMER_ONBOARDING)
            timedTask.schedule(TIMER_ONBOARDING, 4000
            ) { Logger2.i(  TAG,  "[handleMvpdResult] #onboarding; task triggered"); inflateNextScreen() } // fires in 4 seconds
        } else {
            inflateNextScreen();
        }
    }

    fun showProgressBar() {
        Logger2.d(TAG,  "[showProgressBar] #onboarding; no args")
        progressVisible.value = true
    }

    fun hideProgressBar() {
        Logger2.d(TAG,  "[hideProgressBar] #onboarding; no args")
        progressVisible.value = false
    }
    // endregion

    // region - Post Onboarding State Handlers
    fun closeFragment() {
        Logger2.d(TAG,  "[closeFragment] #onboarding; no args")
        router?.closeFragment()
    }

    fun exitApp() {
        Logger2.d(TAG,  "[exitApp] #onboarding; no args")
        router?.exitApp()
    }
    // endregion

    // region - Event Handlers
    fun onCategoryButtonClick() {
        Logger2.i(TAG,  "[onCategoryButtonClick] #onboarding; no args")
        // The category step's button leads to the favorites fragment without changing screenIndex,
        // so both steps belong to one personalization entry.
        trackCategorySelections()
        router?.inflateFavoriteFragment()
        progressFraction.value = 1.0f
    }

    /**
     * Logs onboarding category selections on button click
     */
    private fun trackCategorySelections() {
        if (selectedCategories.isEmpty()) {
            // An empty selection is logged as a Skip click rather than as an empty category list.
            analytics.trackItemClickWithValue( "Skip", null)
        } else {
            logCategorySelection(selectedCategories)
        }
    }

    private fun logCategorySelection(items: List<CategoryTileItem>) {
        val categoryTitles = joinCategoryTitles(items)
        analytics.trackCategorySelected(categoryTitles)
        // Categories fill the first slot of trackShowAdded and the other three are "None";
        // logFavoritesSummary uses the opposite layout.
        analytics.trackShowAdded(categoryTitles,  "None",  "None",  "None")
    }

    private fun joinCategoryTitles(items: List<CategoryTileItem>): String {
        val categoryNames = mutableListOf<String>()
        for (categoryName in items) {
            // Tiles without an analytics title are left out, so the result can have fewer names
            // than selected tiles.
            categoryName.analyticsData?.title?.let { categoryNames.add(it) }
        }
        return categoryNames.toString()
    }

    fun onFavoriteButtonClick() {
        Logger2.d(TAG,  "[onFavoriteButtonClick] #onboarding; no args")
        trackFavoriteSelections()
        // One add request is sent per selected favorite, and the next screen is inflated without
        // waiting for any of them.
        for (favoriteItem in selectedFavorites) {
            addFavoriteShow(favoriteItem.seriesTile.v4ID)
        }
        inflateNextScreen()
    }

    /**
     * Logs onboarding favorite selections on button click
     */
    private fun trackFavoriteSelections() {
        if (selectedFavorites.isEmpty()) {
            analytics.trackItemClickWithValue( "Skip", null)
        } else {
            // Keys pick the field: 1 gives series titles, 2 brands and 3 genres, each as a
            // bracketed list.
            val seriesNames = getFavoriteAttribute(selectedFavorites, 1)
            val providerNames = getFavoriteAttribute(selectedFavorites, 2)
            val genreNames = getFavoriteAttribute(selectedFavorites, 3)
            logFavoritesSummary(seriesNames, providerNames, genreNames)
        }
    }

    private fun getFavoriteAttribute(items: List<BffCollectionItem>, key: Int): String {
        val attributes = mutableListOf<String>()
        for (item in items) {
            when (key) {
                1 -> { attributes.add(item.seriesTile.title) }
                2 -> { attributes.add(item.seriesTile.brand) }
                // Items without a genre are skipped through continue, so the genre list can be
                // shorter than the other two.
                3 -> { attributes.add(item.analyticsData?.genre ?: continue) }
            }
        }
        // A key other than 1 to 3 adds nothing and yields "[]".
        return attributes.toString()
    }

    private fun logFavoritesSummary(s1: String, s2: String, s3: String) {
        analytics.trackFavoriteSelected(s1)
        // Places "None" in the category slot, followed by providers, series and genres, in that
        // argument order.
        analytics.trackShowAdded("None",  s2,  s1, s3)
    }
    // endregion

    // region - Post Identity/MVPD Success Screen Handlers
    private fun showSignedInSuccessScreen() {
        Logger2.d(TAG,  "[showSignedInSuccessScreen] #onboarding; no args")
        // The flag is set before the router swaps fragments, so bindings read it as true once the
        // success fragment appears.
        signedInSuccess.set(true)
        router?.inflateIdentitySuccessFragment()
    }

    private fun showLinkedProviderSuccessScreen() {
        Logger2.d(TAG,  "[showLinkedProviderSuccessScreen] #onboarding; no args")
        linkedProviderSuccess.set(true)
        router?.inflateMvpdSuccessFragment()
    }
    // endregion

    // region - Legacy Signed In Only Handlers

    fun onSignInWithEmailClick() {
        Logger2.d(TAG,  "[onSignInWithEmailClick] #onboarding; no args")
        analytics.trackItemClickWithValue("Sign In", null)
        router?.openSignInWithEmailAuthActivity(80)
    }

    fun onSignUpClick() {
        Logger2.d(TAG,  "[onSignUpClick] #onboarding; no args")
        analytics.trackItemClickWithValue("Sign Up", null)
        router?.openSignUpAuthActivity(80)
    }

    fun onMaybeLaterClick() {
        Logger2.d(TAG,  "[onMaybeLaterClick] #onboarding; no args")
        analytics.trackItemClickWithValue("Maybe Later", null)
        // Declining sign-in simply advances to the next ordered screen.
        inflateNextScreen()
    }
    // endregion

    // region - Universal State Handlers
    fun dismissOnboarding() {
        Logger2.d(TAG,  "[onMaybeLaterClick] #onboarding; no args")
        interactor?.closeOnboarding()
    }
    // endregion

    // region - Helpers
    private fun getOrderItem(array: JsonArray, index: Int): JsonElement? {
        // Returns null for any index outside the array, including the index equal to its size
        // reached after the last screen.
        return if (index >= 0 && index < array.size()) array.get(index) else null
    }
    // endregion

}
