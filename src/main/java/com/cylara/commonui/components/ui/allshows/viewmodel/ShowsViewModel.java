/*
 * Drives a shows screen with brand tabs, category chips and a paged grid of items, all fed by the
 * interactor. The first load goes through loadShows and onShowsReceived, which picks a brand.
 * onCategoriesReceived then picks a category and emits it on categoryFilterEvent, and the category
 * pipeline fills gridItems from the cached response. A brand tap resets the lists and requests
 * that brand's categories. Item position events fetch further pages using currentSection.
 * onViewCreated must run before events are handled, because the pipelines are only wired there.
 * The cached response, currentSection and the selection fields are shared by all of these paths.
 */
package com.cylara.commonui.components.ui.allshows.viewmodel;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.util.CollectionUtils;
import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.base.error.ErrorModel;
import com.cylara.commonui.components.ui.allshows.analytics.ShowsAnalytics;
import com.cylara.commonui.components.ui.allshows.interactor.ShowsInteractor;
import com.cylara.commonui.components.ui.allshows.router.ShowsRouter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.deeplinks.DeeplinkChoice;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.GridSection;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.LazyComponent;
import com.cylara.data.model.api.bff.LazySelectableGroupSection;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.data.model.api.bff.SelectableGroupSection;
import com.cylara.data.model.api.bff.shows.ShowsResponse;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.ConfigManager;
import com.cylara.logic.utils.StringUtils2;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ShowsViewModel extends BffViewModel<ShowsRouter, ShowsInteractor, ShowsAnalytics> {

    /**
     * Tag for the deep link debug logs.
     */
    private static final String TAG = "ShowsViewModel";

    private final SchedulerProvider schedulers;

    /**
     * Brand machine name from the deep link; onShowsReceived reads it once and then sets it to
     * null, so it only affects the first load.
     */
    private String deepLinkBrand;

    /**
     * Category label from the deep link; onCategoriesReceived reads it once and then sets it to
     * null.
     */
    private String deepLinkCategory;

    /**
     * Generic
     */

    public final ObservableBoolean isLoading = new ObservableBoolean(true);

    /**
     * Set to true on a brand request error and back to false whenever categories arrive.
     */
    public final ObservableBoolean hasError = new ObservableBoolean(false);

    /**
     * Tabs
     */

    public final ItemListener<NetworkItem> brandSelectEvent = new ItemListener<>();

    /**
     * Brand tabs. Position 0 is requested by endpoint, and every later position uses a lazy
     * section one index behind it.
     */
    public final ObservableArrayList<NetworkItem> brands = new ObservableArrayList<>();

    /**
     * Its display title is reported to analytics.
     */
    public final MutableLiveData<NetworkItem> selectedBrand = new MutableLiveData<>();

    /**
     * Categories
     */

    public final ItemListener<String> categoryFilterEvent = new ItemListener<>();

    /**
     * Category labels shown as chips, in the same order as shelfLabels.
     */
    public final ObservableArrayList<String> categories = new ObservableArrayList<>();

    /**
     * Analytics labels at the same indexes as categories.
     */
    public final ObservableArrayList<String> shelfLabels = new ObservableArrayList<>();

    /**
     * A blank or null value means no category is chosen, so onCategoriesReceived falls back to
     * pendingCategory or the initially selected index.
     */
    public final ObservableField<String> selectedCategory = new ObservableField<>();

    /**
     * Grid items
     */

    public final ObservableArrayList<Item> gridItems = new ObservableArrayList<>();

    /**
     * Series Click
     */

    public final ItemListener<BffCollectionItem> seriesClickEvent = new ItemListener<>();

    /**
     * LiveDatas
     */

    public final MutableLiveData<Boolean> isEmpty = new MutableLiveData<>();

    /**
     * Index of the brand tab that refresh re-selects; resetSelection sets it back to 0.
     */
    private final MutableLiveData<Integer> selectedBrandIndexData = new MutableLiveData<>();

    /**
     * The latest response. It is passed to every interactor call, and selectCategory and
     * brandVariables read from it.
     */
    private final MutableLiveData<ShowsResponse> response = new MutableLiveData<>();

    /**
     * Private fields
     */
    private final ObservableInt selectedCategoryPosition = new ObservableInt(0);

    /**
     * Category to apply on the next category load when none is selected; it is cleared once used.
     */
    private final ObservableField<String> pendingCategory = new ObservableField<>();

    /**
     * Mirrors the value set through setCategoryIndex.
     */
    private MutableLiveData<Integer> categoryIndexData = new MutableLiveData<>();

    /**
     * Kept so onBrandSelectionError can dispose the brand pipeline and rebuild it.
     */
    private Disposable subscription = null;

    /**
     * Grid section now shown. It is replaced by selectCategory and by each loaded page, and its
     * moreItems data holds the variables for the next page.
     */
    private GridSection currentSection = null;

    /**
     * Holds the selected brand tile's gradient start, bound as bonanzaBrand.
     */
    private int brandIndex;

    /**
     * Holds the selected brand tile's gradient end, bound as bonanzaCategory.
     */
    private int categoryIndex;

    private DeeplinkChoice deeplinkData;

    /**
     * Its position events trigger paging in subscribeLoadMore.
     */
    public final ItemListener<Item> itemClickEvent = new ItemListener<>();

    /**
     * Set to true after a page is appended and to false when a category grid loads.
     */
    public final ObservableBoolean hasGridItems = new ObservableBoolean(false);

    public ShowsViewModel(
            ShowsInteractor interactor,
            ShowsRouter router,
            ShowsAnalytics analytics,
            SchedulerProvider schedulers,
            DeeplinkChoice deeplinkChoice) {
        super(interactor, router, analytics);
        this.schedulers = schedulers;
        this.deeplinkData = deeplinkChoice;
        // Starts as not empty so the empty state stays hidden before any load.
        isEmpty.setValue(false);
        // Reads the deep link before any load, so its values are ready when onShowsReceived runs.
        applyDeeplinks();
    }

    /**
     * With no brands yet, this clears everything and reloads from scratch. Otherwise it re-emits
     * the stored brand tab through the brand pipeline.
     */
    public void refresh() {
        if (brands.size() == 0) {
            clearLists();
            loadShows();
        } else {
            selectBrandAt(selectedBrandIndexData.getValue());
        }
    }

    /**
     * The next refresh then picks the first tab, and the blank category lets onCategoriesReceived
     * choose the pending or initial one.
     */
    public void resetSelection() {
        selectedBrandIndexData.setValue(0);
        selectedCategory.set("");
    }

    private void clearLists() {
        brands.clear();
        categories.clear();
        shelfLabels.clear();
        gridItems.clear();
    }

    /**
     * Wires all event pipelines; events emitted before this call are not handled by them.
     */
    public void onViewCreated() {
        subscribeAll();
    }

    /**
     * When saved is false, the current category is remembered so it is re-applied after categories
     * reload with no selection.
     */
    public void restoreCategory(boolean saved) {
        if (saved) {
            pendingCategory.set(null);
        } else {
            pendingCategory.set(selectedCategory.get());
        }
    }

    private void loadShows() {
        isLoading.set(true);
        getDisposables().add(
                getInteractor().loadShows()
                        .subscribe(this::onShowsReceived, this::onShowsError)
        );
    }

    /**
     * Shows an error whose retry action calls refresh.
     */
    private void onShowsError(Throwable throwable) {
        Timber.d(throwable);
        isLoading.set(false);
        onCoordinatorError(throwable);
    }

    private void subscribeAll() {
        subscribeBrandSelection();
        subscribeCategoryFilter();
        subscribeSeriesClicks();
        subscribeLoadMore();
    }

    /**
     * Position events become page requests. DROP discards events beyond what concatMapSingle has
     * requested, and concatMapSingle fetches pages one at a time in order. Request errors turn
     * into an empty response, so the stream keeps running.
     */
    private void subscribeLoadMore() {
        getDisposables().add(itemClickEvent.getPositionEvents()
                .toFlowable(BackpressureStrategy.DROP)
                .subscribeOn(schedulers.ui())
                .observeOn(schedulers.io())
                .filter(this::shouldLoadMore)
                .concatMapSingle(this::loadMoreItems)
                .subscribe(this::onMoreItemsLoaded, this::onLoadMoreError));
    }

    /**
     * Ignores the index; paging depends only on whether currentSection offers more items.
     */
    private boolean shouldLoadMore(Integer gridIndex) {
        return hasMoreItems();
    }

    private SingleSource<ShowsResponse> loadMoreItems(Integer gridIndex) {
        return requestMoreItems().onErrorReturn(this::fallbackResponse);
    }

    /**
     * Clears the spinner and returns an empty response in place of the failed page.
     */
    private ShowsResponse fallbackResponse(Throwable throwable) {
        isLoading.set(false);
        return new ShowsResponse();
    }

    private void onLoadMoreError(Throwable throwable) {
        isLoading.set(false);
    }

    /**
     * Pages are appended, not replaced. The new section becomes currentSection, so the next
     * request uses its moreItems variables.
     */
    private void onMoreItemsLoaded(ShowsResponse response) {
        isLoading.set(false);
        if (response.getSection() == null) {
            return;
        }
        currentSection = (GridSection) response.getSection();
        hasGridItems.set(true);
        gridItems.addAll(((GridSection) response.getSection()).getGridData().getItems());
    }

    /**
     * Only the last click in a burst within one second opens a series.
     */
    private void subscribeSeriesClicks() {
        getDisposables().add(
                seriesClickEvent.getClicks()
                        .debounce(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(this::onSeriesClicked)
        );
    }

    private void onSeriesClicked(BffCollectionItem bffCollectionItem) {
        // selectedCategoryPosition is set in onCategoryFilterChanged, so it indexes shelfLabels,
        // which parallels categories.
        navigateToAlias(bffCollectionItem.getSeriesTile().getUrlAlias());
        // Sends the clicked item, the shelf label and position of the selected category, and the
        // brand title, which is null for the All tab.
        getAnalytics().trackShowClick(
                bffCollectionItem,
                shelfLabels.get(selectedCategoryPosition.get()),
                selectedCategoryPosition.get(),
                getSelectedBrandTitle()
        );
    }

    private void navigateToAlias(String urlAlias) {
        getRouter().openSeries(urlAlias);
    }

    /**
     * The reset in doOnNext runs for every tap before the debounce, but only the last tap within
     * 200 ms is requested. Results feed onCategoriesReceived.
     */
    private void subscribeBrandSelection() {
        subscription = this.brandSelectEvent.getPositionedItemEvents()
                .toFlowable(BackpressureStrategy.DROP)
                .doOnNext(this::onBrandSelected)
                .subscribeOn(schedulers.ui())
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(schedulers.io())
                .concatMapSingle(this::loadBrandShows)
                .subscribe(this::onCategoriesReceived, Throwable::printStackTrace);
        getDisposables().add(subscription);
    }

    /**
     * Clearing selectedCategory to null stops the previous brand's category from being carried
     * over to the new brand.
     */
    private void onBrandSelected(PositionedItem<NetworkItem> positioned) {
        isLoading.set(true);
        categories.clear();
        shelfLabels.clear();
        gridItems.clear();
        selectedCategory.set(null);
        isEmpty.setValue(false);
        hasGridItems.set(false);
        selectBrand(positioned.item, positioned.position);
    }

    private SingleSource<ShowsResponse> loadBrandShows(PositionedItem<NetworkItem> positioned) {
        return requestBrandShows(positioned)
                .onErrorReturn(this::fallbackShows);
    }

    /**
     * Handles the error first, then returns an empty response so the Single completes without an
     * error.
     */
    private ShowsResponse fallbackShows(Throwable throwable) {
        onBrandSelectionError(throwable);
        return new ShowsResponse();
    }

    /**
     * Emits the brand as if its tab were tapped, so it goes through the same reset, debounce and
     * load path. An index past the end is ignored.
     */
    private void selectBrandAt(int index) {
        if (brands.size() > index && brands.get(index) != null) {
            brandSelectEvent.getPositionedItemEvents().onNext(new PositionedItem<>(brands.get(index), index));
        }
    }

    /**
     * Disposes the failed pipeline and subscribes a new one so later taps are still handled. The
     * order matters: the old subscription must be disposed before subscribeBrandSelection
     * overwrites the field.
     */
    private void onBrandSelectionError(Throwable throwable) {
        Timber.d(throwable);
        hasError.set(true);
        isLoading.set(false);
        Disposable sub = subscription;
        if (sub != null) {
            sub.dispose();
        }
        onCoordinatorError(throwable);
        subscribeBrandSelection();
    }

    /**
     * The retry subscription is kept in the disposables, and the error model is published through
     * the error data for the view.
     */
    private void onCoordinatorError(Throwable throwable) {
        ErrorModel error = new ErrorModel(throwable, this);
        getDisposables().add(
                error.getRetryEvents()
                        .subscribe((value) -> onErrorRetry(error, value))
        );
        getErrorData().setValue(error);
    }

    /**
     * Reloads first, then dismisses the error.
     */
    private void onErrorRetry(ErrorModel error, Object value) {
        refresh();
        error.dismiss();
    }

    /**
     * An 800 ms debounce means only the last chip change is handled. The doOnNext records the
     * position and clears the grid, map reads the items from the cached response without a network
     * call, and results are delivered on the UI scheduler.
     */
    private void subscribeCategoryFilter() {
        getDisposables().add(
                this.categoryFilterEvent.getPositionedItemEvents()
                        .debounce(800L, TimeUnit.MILLISECONDS)
                        .subscribeOn(schedulers.io())
                        .doOnNext(this::onCategoryFilterChanged)
                        .observeOn(schedulers.io())
                        .map(this::selectCategory)
                        .observeOn(schedulers.ui())
                        .subscribe(this::onGridItemsLoaded, this::onLoadError)
        );
    }

    private void onCategoryFilterChanged(PositionedItem<String> positioned) {
        // Analytics uses the category position to pick the shelf label.
        selectedCategoryPosition.set(positioned.position);
        gridItems.clear();
    }

    private void onLoadError(Throwable throwable) {
        Timber.d(throwable);
        isLoading.set(false);
    }

    /**
     * Copies the tile's gradient start and end into the bound indexes, which notifies the
     * bindings.
     */
    private void selectBrand(NetworkItem item, int index) {
        setBrandIndex(item.getBrandTile().getGradientStart());
        setCategoryIndex(item.getBrandTile().getGradientEnd());
        selectedBrand.setValue(item);
        selectedBrandIndexData.setValue(index);
    }

    /**
     * Position 0 loads by the endpoint named in the bff_app_name config, with "nbc" (any case)
     * mapped to "all". Any other position loads with its lazy section's variables.
     */
    private Single<ShowsResponse> requestBrandShows(PositionedItem<NetworkItem> positioned) {
        if (positioned.position == 0) {
            String bff_app_name = ConfigManager.getInstance().getString(ResourceIds.StringIds.bff_app_name);
            if (bff_app_name.equalsIgnoreCase("nbc")) {
                bff_app_name = "all";
            }
            return getInteractor().loadLinksSelectableGroupByEndpoint(bff_app_name, response.getValue());
        } else {
            return getInteractor().loadLinksSelectableGroup(BrandType.BONANZA_BRAND.BRAND_TITLE_CATEGORIES.toString(),
                    brandVariables(positioned), PageInfo.Filter.FilterType.UNDEFINED.toString(), response.getValue());
        }
    }

    /**
     * Offset by one from the brand position; for example, the brand at position 3 uses lazy
     * section 2.
     */
    private HashMap<String, Object> brandVariables(PositionedItem<NetworkItem> positioned) {
        return ((LazySelectableGroupSection) response.getValue().getLazyLinksSelectableGroupSections()
                .get(positioned.position - 1)).getData().getVariables();
    }

    /**
     * Uses the variables from currentSection's moreItems to request the next page.
     */
    private Single<ShowsResponse> requestMoreItems() {
        return getInteractor().loadSection(BrandType.BONANZA_BRAND.PAGINATED_COMPONENT.toString(),
                currentSection.getGridData().getMoreItems().getLazyComponentData().getVariables(),
                PageInfo.Filter.FilterType.UNDEFINED.toString(), response.getValue());
    }

    /**
     * Sets isLoading to true when a page will be requested and to false otherwise, so the spinner
     * matches the decision.
     */
    private boolean hasMoreItems() {
        if (currentSection.getGridData().getMoreItems() != null &&
                currentSection.getGridData().getMoreItems().getLazyComponentData() != null) {
            isLoading.set(true);
            return true;
        } else {
            isLoading.set(false);
            return false;
        }
    }

    /**
     * Starts from the stored brand index. A deep link brand overrides it with the index of the
     * matching machine name. Categories come straight from this response, with no separate brand
     * request.
     */
    private void onShowsReceived(ShowsResponse response) {
        this.response.setValue(response);
        brands.addAll(response.getBrandTileItems());

        int brandIndex = getSelectedBrandIndex();
        if (deepLinkBrand != null) {
            Logger2.debug(TAG, "[onNetworksReceived] #deepLink; deepLinkSelectedBrand: %s", deepLinkBrand);
            brandIndex = findBrandIndex(deepLinkBrand);
            deepLinkBrand = null;
        }
        if (!CollectionUtils.isEmpty(response.getBrandTileItems())) {
            selectBrand(response.getBrandTileItems().get(brandIndex), brandIndex);
        }
        onCategoriesReceived(response);
    }

    /**
     * Treats null the same as 0.
     */
    private int getSelectedBrandIndex() {
        if (selectedBrandIndexData.getValue() == null || selectedBrandIndexData.getValue() == 0) {
            return 0;
        }
        return selectedBrandIndexData.getValue();
    }

    /**
     * Reads categories from the first selectable group section. The index is chosen in this order:
     * the deep link label (falling back to initiallySelected); else, with no current category, the
     * pending label (falling back to 0) or initiallySelected; else the current label's index in
     * the new list (falling back to 0). For example, with categories [A, B, C] and "b" selected,
     * the index is 1.
     */
    private void onCategoriesReceived(ShowsResponse response) {
        hasError.set(false);
        isLoading.set(false);
        this.response.setValue(response);
        if (!categories.isEmpty()) {
            categories.clear();
            shelfLabels.clear();
        }
        categories.addAll(response.getLinksSelectableGroupSections().get(0).getData().getItemLabels());
        shelfLabels.addAll(response.getLinksSelectableGroupSections().get(0).getShelfAnalytics().getItemLabels());
        int categoryIndex;
        if (deepLinkCategory != null) {
            Logger2.debug(TAG, "[onShowsDataLoaded] #deepLink; deepLinkSelectedCategory: %s", deepLinkCategory);

            categoryIndex = findCategoryIndexOr(
                    deepLinkCategory,
                    response.getLinksSelectableGroupSections().get(0).getData().getInitiallySelected()
            );
            deepLinkCategory = null;
        } else if (StringUtils2.isBlank(selectedCategory.get())) {
            if (pendingCategory.get() == null) {
                categoryIndex = response.getLinksSelectableGroupSections().get(0).getData().getInitiallySelected();
            } else {
                categoryIndex = findCategoryIndex(pendingCategory.get());
                pendingCategory.set(null);
            }
        } else {
            categoryIndex = findCategoryIndex(selectedCategory.get());
        }
        selectCategoryAt(categoryIndex);
    }

    /**
     * gridItems was cleared in onCategoryFilterChanged, so appending here shows only this
     * category.
     */
    private void onGridItemsLoaded(List<Item> gridItems) {
        if (gridItems.isEmpty()) {
            isEmpty.setValue(true);
        } else {
            isEmpty.setValue(false);
        }
        isLoading.set(false);
        hasGridItems.set(false);
        this.gridItems.addAll(gridItems);
        trackGridView();
    }

    private void trackGridView() {
        getAnalytics().trackPageView(getSelectedBrandTitle(), shelfLabels.get(selectedCategoryPosition.get()));
    }

    /**
     * Returns null when no brand is selected.
     */
    private String getSelectedBrandTitle() {
        return selectedBrand.getValue() != null ? displayTitleOf(selectedBrand.getValue()) : null;
    }

    private String displayTitleOf(NetworkItem item) {
        String title = item.getItemAnalytics().getDisplayTitle();
        // The exact title "All" maps to null, so analytics gets no brand for that tab.
        return "All".equals(title) ? null : title;
    }

    private List<Item> selectCategory(PositionedItem<String> positioned) {
        // A null selection stays null; the label is only replaced when a different category is
        // already set.
        if ((selectedCategory.get() != null) && !selectedCategory.get().equals(positioned.item)) {
            selectedCategory.set(positioned.item);
        }
        // Sets currentSection so that paging continues from this category's grid.
        currentSection =
                response.getValue().getShowsForCategories().get(positioned.item);
        return currentSection.getGridData().getItems();
    }

    /**
     * If both brand and category are given, both are used. If only a brand is given, it also
     * serves as the category label. A category without a brand is ignored.
     */
    private void applyDeeplinks() {
        String deepLinkSelectedBrand = deeplinkData.getBrand();
        String deepLinkSelectedCategory = deeplinkData.getCategory();
        Logger2.debug(TAG, "[updateDeeplinks] #deepLink; deeplinkData: %s", deeplinkData);

        if (!StringUtils2.isEmpty(deepLinkSelectedCategory) && !StringUtils2.isEmpty(deepLinkSelectedBrand)) {
            deepLinkBrand = deepLinkSelectedBrand;
            deepLinkCategory = deepLinkSelectedCategory;
        } else if (!StringUtils2.isEmpty(deepLinkSelectedBrand)) {
            deepLinkBrand = deepLinkSelectedBrand;
            deepLinkCategory = deepLinkSelectedBrand;
        }
    }

    /**
     * Compares without case, and the last match wins. It returns 0 when nothing matches; for
     * example, "b" in [a, B, b] gives 2.
     */
    private int findBrandIndex(String brandName) {
        int foundIndex = 0;
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i)
                    .getBrandTile().getMachineName().equalsIgnoreCase(brandName)) {
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    private int findCategoryIndex(String string) {
        return findCategoryIndexOr(string, 0);
    }

    /**
     * Compares without case, and the last match wins; with no match it returns or.
     */
    private int findCategoryIndexOr(String string, int or) {
        int foundIndex = or;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).equalsIgnoreCase(string)) {
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    /**
     * Sets selectedCategory right away, then emits the chip through the debounced category
     * pipeline. An index past the end, such as 5 with three categories, does nothing.
     */
    private void selectCategoryAt(int index) {
        if (categories.size() > index
                && categories.get(index) != null) {
            selectedCategory.set(categories.get(index));
            categoryFilterEvent.getPositionedItemEvents().onNext(new PositionedItem<>(categories.get(index), index));
        }
    }

    public void setBrandIndex(int brandIndex) {
        this.brandIndex = brandIndex;
        notifyBindingChanged(BindingIds.bonanzaBrand);
    }

    /**
     * Notifies the binding and also pushes the value to categoryIndexData.
     */
    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
        notifyBindingChanged(BindingIds.bonanzaCategory);
        categoryIndexData.setValue(categoryIndex);
    }

    @Bindable
    public int getBrandIndex() {
        return brandIndex;
    }

    @Bindable
    public int getCategoryIndex() {
        return categoryIndex;
    }

    public MutableLiveData<Integer> getCategoryIndexData() {
        return categoryIndexData;
    }
}
