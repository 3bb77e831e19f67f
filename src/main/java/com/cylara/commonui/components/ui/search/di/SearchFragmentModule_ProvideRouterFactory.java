/*
 * Adapts the module's provideRouter to Dagger's Factory interface. get calls the instance
 * provideRouter, which calls the static one, and the static one asks the module for a router and
 * checks through Preconditions that the result is non-null. Each call returns a new
 * SearchRouterImpl.
 */
package com.cylara.commonui.components.ui.search.di;

import com.cylara.commonui.components.ui.search.router.SearchRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFragmentModule_ProvideRouterFactory implements Factory {
    private SearchFragmentModule module;

    public SearchFragmentModule_ProvideRouterFactory(SearchFragmentModule module) {
        this.module = module;
    }

    public static SearchFragmentModule_ProvideRouterFactory create(SearchFragmentModule module) {
        return new SearchFragmentModule_ProvideRouterFactory(module);
    }

    @Override
    public Object get() {
        return provideRouter();
    }

    public SearchRouter provideRouter() {
        return provideRouter(module);
    }

    public static SearchRouter provideRouter(SearchFragmentModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRouter());
    }
}
