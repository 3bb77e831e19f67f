/*
 * Supplies SettingsAnalytics by passing the Application from its provider to the module's
 * provideAnalytics, and rejecting a null result through Dagger's checkNotNullFromProvides, which
 * throws instead of returning null.
 */
package com.cylara.commonui.components.ui.settings.injection;

import android.app.Application;

import com.cylara.commonui.components.ui.settings.analytics.SettingsAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFragmentModule_ProvideAnalyticsFactory implements Factory<SettingsAnalytics> {
    private SettingsFragmentModule module;
    private Provider<Application> application;

    public SettingsFragmentModule_ProvideAnalyticsFactory(SettingsFragmentModule module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static SettingsFragmentModule_ProvideAnalyticsFactory create(SettingsFragmentModule module, Provider<Application> application) {
        return new SettingsFragmentModule_ProvideAnalyticsFactory(module, application);
    }

    @Override
    public SettingsAnalytics get() {
        // Each call reads the provider again and asks the module for a new value; nothing is
        // stored between calls.
        return provideAnalytics(module, application.get());
    }

    public static SettingsAnalytics provideAnalytics(SettingsFragmentModule instance, Application application) {
        return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(application));
    }
}
