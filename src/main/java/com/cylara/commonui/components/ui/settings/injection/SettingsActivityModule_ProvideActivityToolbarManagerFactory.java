/*
 * Supplies the settings screen's ActivityToolbarManager to a Dagger graph: get() takes the current
 * SettingsActivity from its provider and hands it to the module's provideToolbarManager. The
 * result then goes through Dagger's checkNotNullFromProvides, which throws rather than return
 * null. The static create and provideToolbarManager entry points let callers build the factory, or
 * run the same provision without an instance.
 */
package com.cylara.commonui.components.ui.settings.injection;

import com.cylara.commonui.components.base.activity.ActivityToolbarManager;
import com.cylara.commonui.components.ui.settings.SettingsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsActivityModule_ProvideActivityToolbarManagerFactory implements Factory<ActivityToolbarManager> {
    private final SettingsActivityModule module;

    private final Provider<SettingsActivity> activityProvider;

    public SettingsActivityModule_ProvideActivityToolbarManagerFactory(SettingsActivityModule module, Provider<SettingsActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public ActivityToolbarManager get() {
        // A new activity is fetched and the module is called on every get(); nothing is cached
        // here, so any scoping must come from outside this factory.
        return provideToolbarManager(module, activityProvider.get());
    }

    public static SettingsActivityModule_ProvideActivityToolbarManagerFactory create(SettingsActivityModule module, Provider<SettingsActivity> activityProvider) {
        return new SettingsActivityModule_ProvideActivityToolbarManagerFactory(module, activityProvider);
    }

    public static ActivityToolbarManager provideToolbarManager(SettingsActivityModule instance, SettingsActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideToolbarManager(activity));
    }
}
