/*
 * Adapts the module's providePeacockAnalytics method to a Factory. get calls createAnalytics,
 * which passes the stored module to the static provideAnalytics. Nothing is cached, so every get
 * asks the module again, and a null from the module throws instead of being returned.
 */
package com.cylara.commonui.components.ui.peacock;

import com.cylara.commonui.components.ui.peacock.analytics.PeacockAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * returns PeacockAnalytics
 */
public final class PeacockFeatureModule_ProvidePeacockAnalyticsFactory implements Factory {

    private final PeacockFeatureModule module;

    /**
     * returns PeacockAnalytics
     * @return  PeacockAnalytics
     */
    @Override
    public PeacockAnalytics get() {
        return createAnalytics();
    }

    public PeacockFeatureModule_ProvidePeacockAnalyticsFactory(PeacockFeatureModule peacockFeatureModule) {
        this.module = peacockFeatureModule;
    }

    /**
     * returns PeacockAnalytics
     * @return PeacockAnalytics
     */
    public PeacockAnalytics createAnalytics() {
        return provideAnalytics(module);
    }

    public static PeacockFeatureModule_ProvidePeacockAnalyticsFactory create(PeacockFeatureModule peacockFeatureModule) {
        return new PeacockFeatureModule_ProvidePeacockAnalyticsFactory(peacockFeatureModule);
    }

    /**
     * factory method to get PeacockAnalytics
     * @param peacockFeatureModule module that provides the analytics
     * @return PeacockAnalytics
     */
    public static PeacockAnalytics provideAnalytics(PeacockFeatureModule peacockFeatureModule) {
        // checkNotNullFromProvides throws when providePeacockAnalytics returns null, so callers of
        // get and createAnalytics never receive a null analytics object.
        return Preconditions.checkNotNullFromProvides(peacockFeatureModule.providePeacockAnalytics());
    }
}
