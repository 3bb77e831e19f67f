/*
 * Adapts the module's provideSearchInteractor to Dagger's Factory interface. Each get resolves the
 * DataRepository and then the SchedulerProvider from their providers, in that order, and passes
 * both with the module to the static method. That method builds a new SearchInteractorImpl and
 * rejects a null result through Preconditions.
 */
package com.cylara.commonui.components.ui.search.di;

import com.cylara.commonui.components.ui.search.interactor.SearchInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideSearchInteractorFactory implements Factory {
    private SearchFragmentModule module;
    private Provider<DataRepository> dataProvider;
    private Provider<SchedulerProvider> schedulerProvider;

    @Override
    public Object get() {
        return provideSearchInteractor();
    }

    public SearchInteractor provideSearchInteractor() {
        return provideSearchInteractor(module, dataProvider.get(), schedulerProvider.get());
    }

    public static SearchInteractor provideSearchInteractor(SearchFragmentModule module, DataRepository data, SchedulerProvider provider) {
        return Preconditions.checkNotNullFromProvides(module.provideSearchInteractor(data, provider));
    }
}
