/*
 * Builds a VilynxPreview through the module's provideVilynxPreview, handing it HomeAnalytics
 * wrapped as a Lazy rather than as a ready instance.
 */
package com.cylara.commonui.components.ui.home.di;

import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;
import com.cylara.commonui.vilynx.preview.VilynxPreview;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideVilynxPreviewAnalyticsFactory implements Factory {
    private HomeFragmentModule module;
    private Provider<HomeAnalytics> analyticsProvider;

    public HomeFragmentModule_ProvideVilynxPreviewAnalyticsFactory(HomeFragmentModule module, Provider<HomeAnalytics> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    public static HomeFragmentModule_ProvideVilynxPreviewAnalyticsFactory create(HomeFragmentModule module, Provider<HomeAnalytics> analyticsProvider) {
        return new HomeFragmentModule_ProvideVilynxPreviewAnalyticsFactory(module, analyticsProvider);
    }

    @Override
    public Object get() {
        return provide();
    }

    public VilynxPreview provide() {
        // DoubleCheck.lazy defers analyticsProvider.get() until the preview first calls get() on
        // the Lazy, and returns the cached result on later calls. Creating a preview therefore
        // does not by itself build HomeAnalytics.
        return provideVilynxPreview(module, DoubleCheck.lazy(analyticsProvider));
    }

    public static VilynxPreview provideVilynxPreview(HomeFragmentModule module, Lazy<HomeAnalytics> analyticsLazy) {
        // Null results from the module are rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideVilynxPreview(analyticsLazy));
    }
}
