/*
 * Adapts the module's provideViewModel to Dagger's Factory interface. It holds the module and one
 * Provider for each of the view model's four collaborators. Each get pulls the interactor, router,
 * analytics and repository from those providers and has the module build a new SearchViewModel
 * from them. Preconditions rejects a null result. The static create method and the constructor
 * produce identical factories.
 */
package com.cylara.commonui.components.ui.search.di;

import com.cylara.commonui.components.ui.search.analytics.SearchAnalytics;
import com.cylara.commonui.components.ui.search.interactor.SearchInteractor;
import com.cylara.commonui.components.ui.search.router.SearchRouter;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.logic.dataaccess.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideViewModelFactory implements Factory {
    private SearchFragmentModule module;
    private Provider<SearchInteractor> interactorProvider;
    private Provider<SearchRouter> routerProvider;
    private Provider<SearchAnalytics> analyticsProvider;
    private Provider<SearchRepository> repositoryProvider;

    public SearchFragmentModule_ProvideViewModelFactory(SearchFragmentModule module, Provider<SearchInteractor> interactorProvider, Provider<SearchRouter> routerProvider,
                                                        Provider<SearchAnalytics> analyticsProvider, Provider<SearchRepository> repositoryProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static SearchFragmentModule_ProvideViewModelFactory create(SearchFragmentModule module, Provider<SearchInteractor> interactorProvider, Provider<SearchRouter> routerProvider,
                                                                      Provider<SearchAnalytics> analyticsProvider, Provider<SearchRepository> repositoryProvider) {
        return new SearchFragmentModule_ProvideViewModelFactory(module, interactorProvider, routerProvider, analyticsProvider, repositoryProvider);
    }

    @Override
    public Object get() {
        return provideViewModel();
    }

    public SearchViewModel provideViewModel() {
        // The providers are queried in argument order on every call, and the module always
        // constructs a fresh view model, so two calls never share a SearchViewModel.
        return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), repositoryProvider.get());
    }

    /**
     * Usable without a factory instance when the collaborators are already resolved.
     */
    public static SearchViewModel provideViewModel(SearchFragmentModule module, SearchInteractor interactor, SearchRouter router, SearchAnalytics analytics, SearchRepository repository) {
        return Preconditions.checkNotNullFromProvides(module.provideViewModel(interactor, router, analytics, repository));
    }
}
