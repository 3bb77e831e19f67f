/*
 * Adapts the module's provideSearchAnalytics to Dagger's Factory interface. Each get resolves the
 * Application from its provider and passes it, with the module, to the static method. That method
 * builds a new SearchAnalyticsImpl through the module and rejects a null result through
 * Preconditions.
 */
package com.cylara.commonui.components.ui.search.di;

import android.app.Application;

import com.cylara.commonui.components.ui.search.analytics.SearchAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFragmentModule_ProvideSearchAnalyticsFactory implements Factory {
    private SearchFragmentModule module;
    private Provider<Application> applicationProvider;

    @Override
    public Object get() {
        return provideSearchAnalytics();
    }

    public SearchAnalytics provideSearchAnalytics() {
        return provideSearchAnalytics(module, applicationProvider.get());
    }

    public static SearchAnalytics provideSearchAnalytics(SearchFragmentModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideSearchAnalytics(application));
    }
}
