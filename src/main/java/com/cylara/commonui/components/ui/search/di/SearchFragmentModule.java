/*
 * Builds the search screen's dependencies. It creates a repository from a Context, a router, an
 * interactor from DataRepository and SchedulerProvider, and analytics from an Application. These
 * four are combined into a SearchViewModel, which is then wrapped in a ViewModelHolder. The module
 * holds no state and each method returns a new instance on every call; the generated factory
 * classes in this package call these package-private methods.
 */
package com.cylara.commonui.components.ui.search.di;

import android.app.Application;
import android.content.Context;

import com.cylara.commonui.components.ui.search.analytics.SearchAnalytics;
import com.cylara.commonui.components.ui.search.analytics.SearchAnalyticsImpl;
import com.cylara.commonui.components.ui.search.interactor.SearchInteractor;
import com.cylara.commonui.components.ui.search.interactor.SearchInteractorImpl;
import com.cylara.commonui.components.ui.search.router.SearchRouter;
import com.cylara.commonui.components.ui.search.router.SearchRouterImpl;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.logic.dataaccess.repository.SearchRepository;
import com.cylara.utils.rx.SchedulerProvider;

public class SearchFragmentModule {

    /**
     * The view model receives the four collaborators built by the methods below.
     */
    SearchViewModel provideViewModel(SearchInteractor interactor, SearchRouter router, SearchAnalytics analytics, SearchRepository repository)
    {
        return new SearchViewModel( interactor, router, analytics, repository);
    }

    SearchRepository provideSearchRepository(Context context)
    {
        return new SearchRepository(context);
    }

    SearchRouter provideRouter()
    {
        return new SearchRouterImpl();
    }

    SearchInteractor provideSearchInteractor(DataRepository data, SchedulerProvider provider)
    {
        return new SearchInteractorImpl(data, provider);
    }

    SearchAnalytics provideSearchAnalytics(Application application)
    {
        return new SearchAnalyticsImpl(application);
    }

    ViewModelHolder< SearchViewModel > provideViewModelFactory(SearchViewModel viewModel)
    {
        // The supplier captures the given view model, so every call to it returns that same
        // instance instead of building a new one.
        return new ViewModelHolder< SearchViewModel >(() -> viewModel);
    }
}
