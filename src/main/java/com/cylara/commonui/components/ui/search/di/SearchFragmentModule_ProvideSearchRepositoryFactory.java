/*
 * Adapts the module's provideSearchRepository to Dagger's Factory interface. Each get resolves a
 * Context from its provider and passes it, with the module, to the static method. That method
 * builds a new SearchRepository and rejects a null result through Preconditions.
 */
package com.cylara.commonui.components.ui.search.di;

import android.content.Context;

import com.cylara.logic.dataaccess.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideSearchRepositoryFactory implements Factory {
    private SearchFragmentModule module;
    private Provider<Context> contextProvider;

    @Override
    public Object get() {
        return provideSearchRepository();
    }

    public SearchRepository provideSearchRepository() {
        return provideSearchRepository(module, contextProvider.get());
    }

    public static SearchRepository provideSearchRepository(SearchFragmentModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideSearchRepository(context));
    }
}
