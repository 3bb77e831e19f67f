/*
 * Holds the search screen state and runs two data flows: featured shows fetched once through the
 * interactor, and paged search hits fetched through SearchRepository with a page size of 20. A
 * query from search resets the page to 0 and replaces the hit list. The scroll listener then
 * requests further pages, whose hits are appended, while the stored result's page count decides
 * whether more exist. Results reach the SearchAdapter through refreshAdapter and reach data
 * binding through notified binding ids. The attached SearchView supplies network, subscription and
 * entitlement checks and must be set before loadData or setupScrollListener run.
 */
package com.cylara.commonui.components.ui.search.viewmodel;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.algolia.search.saas.AlgoliaException;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.BindingIds;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageUtils;
import com.cylara.commonui.components.ui.search.adapter.SearchAdapter;
import com.cylara.commonui.components.ui.search.analytics.SearchAnalytics;
import com.cylara.commonui.components.ui.search.clickhandler.SearchClickHandler;
import com.cylara.commonui.components.ui.search.interactor.SearchInteractor;
import com.cylara.commonui.components.ui.search.router.SearchRouter;
import com.cylara.commonui.components.ui.search.view.SearchView;
import com.cylara.commonui.widgets.PagingScrollListener;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.logic.dataaccess.repository.SearchRepository;
import com.cylara.logic.model.AlgoliaHit;
import com.cylara.logic.model.AlgoliaRootSearch;
import com.cylara.logic.model.AlgoliaVideo;
import com.cylara.logic.model.HitMapper;
import com.cylara.logic.model.ShowMapper;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.ListUtils;
import com.cylara.logic.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import timber.log.Timber;

public class SearchViewModel extends BaseViewModel<SearchRouter, SearchInteractor, SearchAnalytics> {

    //region FIELDS
    protected ObservableField<String> resultCountField = new ObservableField<>();

    /**
     * Bound flag that the fragment sets true once a query is long enough to send, and false when
     * the text is cleared or shortened.
     */
    boolean hasNoResults;

    boolean searchActive;

    protected boolean loading;

    protected boolean refreshing;

    protected ObservableField<String> searchQueryField;

    /**
     * Page size passed on every repository search.
     */
    int pageSize = 20;

    /**
     * Zero-based page index sent with the next search; 0 is the first page, whose hits replace the
     * list rather than extend it.
     */
    private int page;
    /**
     * True while a further page is being fetched; cleared on both success and error.
     */
    boolean loadingNextPage;

    List<AlgoliaHit> hits = new ArrayList<>();

    List<BffCollectionItem> shows = new ArrayList<>();

    private SearchClickHandler clickHandler;

    private SearchView searchView;

    private SearchAdapter adapter;

    /**
     * Last successful search response, null until one arrives. Its page count gates paging and its
     * hit count feeds the count text.
     */
    AlgoliaRootSearch searchResult;
    /**
     * Set by resetSearch; the next successful search then logs "Search Again" and turns off browse
     * tracking in the view.
     */
    boolean searchAgainPending;
    private boolean reloadPending = false;

    /**
     * LiveData that starts at true; resetSearch posts true again so observers can react to a
     * reset.
     */
    private final MutableLiveData<Boolean> resetEvent = new MutableLiveData<>(true);

    private final MutableLiveData<Boolean> clearEvent = new MutableLiveData<>(true);

    private SearchRepository repository;

    /**
     * Holds the shows subscription so onCleared can dispose it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    public PagingScrollListener scrollListener = new PagingScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // A page is requested only once a search result exists and reports more pages than the
            // current index. A listener page above zero is lowered by one (for example, 3 becomes
            // 2), and 0 stays 0. The current query is then searched again at that page.
            if (hasNextPage()) {
                loadingNextPage = true;
                SearchViewModel.this.page = page > 0 ? page - 1 : page;
                performSearch(getSearchQueryField().get());
            }
        }
    };
    
    public SearchViewModel(SearchInteractor interactor, SearchRouter router, SearchAnalytics analytics, SearchRepository repository) {
        super(interactor, router, analytics);
        this.repository = repository;
    }

    public ObservableField<String> getResultCountField() {
        return resultCountField;
    }

    @Override
    public void loadData() {
        // Exceptions are printed and swallowed here, including the one thrown when no view is set.
        try {
            fetchInitialData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SneakyThrows
    private SearchRepository getRepository() {
        if(repository !=  null) {
            return repository;
        } else {
            throw new Exception("SearchRepository in SearchViewModel is null");
        }
    }

    public void setSearchView(SearchView view) {
        searchView =  view;
    }

    /**
     * Same pattern as getRepository: a missing view throws, and the callers here catch Exception
     * around it.
     */
    @SneakyThrows
    public SearchView getSearchView() {
        if(searchView !=  null) {
            return searchView;
        } else {
            throw new Exception("SearchView is null");
        }
    }

    /**
     * Without a network connection the shows are not requested, and an error is reported through
     * handleError instead.
     */
    private void fetchInitialData() {
        if (!getSearchView().isNetworkAvailable()) {
            handleError(new Throwable("data is wrong"), this);
        } else {
            resetLoadingState();
            loadShows();
        }
    }

    public void setupScrollListener() {
        updateScrollListener();
    }

    /**
     * Paging is enabled only for entitled users; otherwise the listener is disabled and no further
     * pages are fetched.
     */
    private void updateScrollListener() {
        try {
            if(getSearchView().isEntitled()) {
                scrollListener.enable();
            } else {
                scrollListener.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void performSearch(String searchQuery) {
        // Clears the loading flag before the request; onSearchSuccess sets it again according to
        // whether the hit list is empty.
        setLoading(false);
        try {
            executeSearch(searchQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadShows() {
        // Network work runs on an IO thread and results arrive on the main thread; success and
        // failure both end by setting refreshing true.
        subscriptions.add(getInteractor().fetchSearchPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) {
                        // The raw Consumer receives Object, so the response is cast to BrandType
                        // here, and the error to Throwable in the error consumer.
                        onShowsSuccess((BrandType) response);
                    }

                    public void onShowsSuccess(BrandType response) {
                        SearchViewModel.this.onShowsLoaded(response);
                        notifyBindingChanged(BindingIds.shows);
                        setRefreshing(true);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object error) {
                        onShowsError((Throwable) error);
                    }

                    public void onShowsError(Throwable error) {
                        Timber.e(error);
                        setRefreshing(true);
                    }
                })
        );
    }

    protected void onShowsLoaded(BrandType response) {
        addShows(response);
    }

    private void addShows(BrandType pageResponse) {
        // A null response leaves the shows unchanged; otherwise the mapped shows are appended, so
        // repeated loads accumulate.
        if (pageResponse == null) {
            return;
        }

        shows.addAll(ShowMapper.getShowsFromResponse(pageResponse));
    }

    private void executeSearch(String searchQuery) {
        // Sends the current page and pageSize, and passes the user's subscription state through to
        // the repository.
        getRepository().search(searchQuery, getSearchView().isSubscribed(), page, pageSize, new SearchRepository.SearchCallback() {
            @Override
            public void onSuccess(AlgoliaRootSearch root) {
                loadingNextPage = false;
                // Stored before the hits are applied, so hasNextPage and the count text read this
                // response.
                searchResult = root;

                if (SearchViewModel.this.searchResult != null) {
                    onHitsLoaded(searchResult.getHits());
                }

                onSearchSuccess();
            }

            @Override
            public void onError(AlgoliaException e) {
                onSearchError();
            }
        });
    }

    private void onSearchError() {
        try {
            getSearchView().showError();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingNextPage = false;
        setRefreshing(true);
        handleError(new Throwable("data error"), this);
    }

    /**
     * Steps run in this order: loading state reset, refreshing set true, loading set from whether
     * hits is empty, then any pending "Search Again" event is tracked with the new count text.
     */
    private void onSearchSuccess() {
        try {
            getSearchView().hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetLoadingState();
        setRefreshing(true);
        setLoading(ListUtils.isEmpty(hits));
        handleSearchAgain();
    }

    private void handleSearchAgain() {
        if (searchAgainPending) {
            searchAgainPending = false;
            getAnalytics().track(getSearchQuery(), "Search Again", getResultCountText());
            try {
                getSearchView().setBrowseTrackingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Bindable
    public String getSearchQuery() {
        return getSearchQueryField().get();
    }

    private ObservableField<String> getSearchQueryField() {
        if (searchQueryField == null) {
            searchQueryField = new ObservableField<>();
        }

        return searchQueryField;
    }

    public void setSearchQuery(String newQuery) {
        getSearchQueryField().set(newQuery);
        notifyBindingChanged(BindingIds.searchQuery);
    }

    public void clearSearch() {
        setSearchQuery("");
    }

    /**
     * Marks a search-again first, so the next successful search is tracked as one. It then empties
     * the query, returns to page 0, clears the hits and the no-results flag, hides the keyboard
     * and finally posts the reset event.
     */
    public void resetSearch() {
        requestSearchAgain();
        clearSearch();
        resetPage();
        clearHits();
        setHasNoResults(false);
        try {
            getSearchView().hideKeyboard();
        }catch (Exception e) {
            LogUtils.logError(this, e, e.getMessage());
        }
        resetEvent.setValue(true);

    }

    private void requestSearchAgain() {
        searchAgainPending = true;
    }

    public int getResultCount() {
        if (getHits() != null) {
            return getHits().size();
        } else {
            return 0;
        }
    }

    /**
     * Uses the total hit count from the last result, not the size of the loaded list: 250 gives
     * "100+", 100 gives "100", and no result gives "0".
     */
    public String getResultCountText() {

        if (searchResult != null) {
            if (searchResult.getNbHits() > 100) {
                return "100+";
            } else {
                return String.valueOf(searchResult.getNbHits());
            }
        } else {
            return "0";
        }
    }


    //region SEARCH

    public void search(String query) {
        // The page is reset so the first response replaces the old hits; refreshing is set false
        // until the request finishes.
        getSearchQueryField().set(query);
        resetPage();
        notifyBindingChanged(BindingIds.searchQuery);
        setRefreshing(false);
        performSearch(query);
    }

    private void resetPage() {
        this.page = 0;
    }

    //endregionSEARCH

    //region bindings

    @Bindable
    public boolean getSearchActive() {
        return searchActive;
    }

    public void setSearchActive(boolean active) {
        searchActive = active;
    }

    @Bindable
    public List<BffCollectionItem> getShows() {
        return shows;
    }

    @Bindable
    public List<AlgoliaHit> getHits() {
        return hits;
    }

    private boolean hasNextPage() {
        // For example, with nbPages 3, indices 0 to 2 pass and index 3 stops paging.
        return searchResult != null
                && searchResult.getNbPages() > page;
    }

    protected void onHitsLoaded(List<AlgoliaHit> incomingHits) {
        updateHits(incomingHits);
    }

    /**
     * On the first page the incoming list object itself becomes the hit list, and later pages are
     * added into that same object. Both paths then refresh the adapter and the count.
     */
    public void updateHits(List<AlgoliaHit> incomingHits) {
        if(isFirstPage()) {
            this.hits = incomingHits;
        } else {
            this.hits.addAll(incomingHits);
        }
        refreshAdapter();
    }

    /**
     * Empties the current list in place, so an adapter given this same list sees it empty too.
     */
    public void clearHits() {
        hits.clear();
        refreshAdapter();
    }

    @Bindable
    public boolean getHasNoResults() {
        return hasNoResults;
    }

    public void setHasNoResults(boolean set) {
        hasNoResults = set;
        notifyBindingChanged(BindingIds.hasNoResults);
    }

    @Bindable
    public boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean isLoading) {
        loading = isLoading;
        notifyBindingChanged(BindingIds.loading);
    }


    @Bindable
    public boolean isRefreshing() {
        return refreshing;
    }

    protected void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
        notifyBindingChanged(BindingIds.refreshing);
    }

    //endregion bindings

    //region UI

    //updates the adapter's items and the result count
    public void refreshAdapter() {
        // The adapter may still be unset; the count field and binding are updated regardless.
        if (adapter != null) {
            adapter.setHits(hits);
        }
        resultCountField.set(getResultCountText());
        notifyBindingChanged(BindingIds.resultCount);
    }

    //region Click

    @Bindable
    public SearchClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(SearchClickHandler handler) {
        clickHandler = handler;
        notifyBindingChanged(BindingIds.clickHandler);
    }

    //endregion Click


    @Override
    public void onCleared() {
        subscriptions.dispose();
    }

    public boolean isLockedEpisode(AlgoliaHit hit) {
         // True only for an episode hit whose mapped video is locked while the current user is not
         // entitled.
         return hit.isTypeEpisode()
                    && HitMapper.getVideoFromHit(hit).isLocked()
                    && !CloudPathManager.getInstance().getUser().isEntitled();
    }

    public boolean isVideoAvailable(AlgoliaVideo algoliaVideo) {
        return false;
    }

    public float getVideoProgress(AlgoliaVideo algoliaVideo) {
        return 0f;
    }


    //endregion UI

    public void setAdapter(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean hasActiveQuery() {
        // A query counts as active when it is non-empty and its count text is not "0"; the
        // fragment uses this to decide on browse tracking.
        return getSearchQuery() != null && !getSearchQuery().isEmpty()
                && !getResultCountText().equals("0");
    }

    public boolean isOutOfPackage(Video video) {
        return OutOfPackageUtils.isOutOfPackage(video.getResourceId(), video.isWatched(), video.isLocked());
    }

    protected boolean isFirstPage() {
        return page == 0;
    }

    public AlgoliaRootSearch getSearchResult() {
        return this.searchResult;
    }

    public LiveData<Boolean> getResetEvent() {
        return resetEvent;
    }

    public LiveData<Boolean> getClearEvent() {
        return clearEvent;
    }

    public void fireClearEvent() {
        clearEvent.setValue(true);
    }
}
