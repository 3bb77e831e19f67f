/*
 * Supplies HomeAnalytics by pulling the Application from its provider on every request and passing
 * it to the module's provideHomeAnalytics, with no caching of the result.
 */
package com.cylara.commonui.components.ui.home.di;

import android.app.Application;

import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideHomeAnalyticsFactory implements Factory {
    private final HomeFragmentModule module;
    private final Provider<Application> applicationProvider;

    public HomeFragmentModule_ProvideHomeAnalyticsFactory(HomeFragmentModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public HomeAnalytics provide() {
        return provideHomeAnalytics(module, applicationProvider.get());
    }

    public static HomeFragmentModule_ProvideHomeAnalyticsFactory create(HomeFragmentModule module, Provider<Application> applicationProvider) {
        return new HomeFragmentModule_ProvideHomeAnalyticsFactory(module, applicationProvider);
    }

    /**
     * The static form lets a caller build the value from an Application it already holds, without
     * creating a factory.
     */
    public static HomeAnalytics provideHomeAnalytics(HomeFragmentModule module, Application application) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null never reaches the code that receives the analytics.
        return Preconditions.checkNotNullFromProvides(module.provideHomeAnalytics(application));
    }
}
