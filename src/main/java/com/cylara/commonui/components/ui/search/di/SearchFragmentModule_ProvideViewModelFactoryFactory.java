/*
 * Adapts the module's provideViewModelFactory to Dagger's Factory interface. Each get takes a
 * SearchViewModel from its provider and has the module wrap it in a ViewModelHolder whose supplier
 * returns that view model. Preconditions rejects a null holder.
 */
package com.cylara.commonui.components.ui.search.di;

import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideViewModelFactoryFactory implements Factory {
    private SearchFragmentModule module;
    private Provider<SearchViewModel> viewModelProvider;

    public SearchFragmentModule_ProvideViewModelFactoryFactory(SearchFragmentModule module, Provider<SearchViewModel> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    public static SearchFragmentModule_ProvideViewModelFactoryFactory create(SearchFragmentModule module, Provider<SearchViewModel> viewModelProvider) {
        return new SearchFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
    }

    @Override
    public Object get() {
        return provideViewModelFactory();
    }

    public ViewModelHolder<SearchViewModel> provideViewModelFactory() {
        // A new holder is made on each call, bound to whichever view model the provider returns at
        // that moment.
        return provideViewModelFactory(module, viewModelProvider.get());
    }

    public static ViewModelHolder< SearchViewModel> provideViewModelFactory(SearchFragmentModule module, SearchViewModel viewModel) {
        return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
    }
}
