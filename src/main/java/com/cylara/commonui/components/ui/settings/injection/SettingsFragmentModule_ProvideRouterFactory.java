/*
 * Supplies the SettingsRouter by calling the module's no-argument provideRouter and passing the
 * result through Dagger's null check; it depends on nothing but the module instance.
 */
package com.cylara.commonui.components.ui.settings.injection;

import com.cylara.commonui.components.ui.settings.router.SettingsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFragmentModule_ProvideRouterFactory implements Factory<SettingsRouter> {
    private SettingsFragmentModule module;

    public SettingsFragmentModule_ProvideRouterFactory(SettingsFragmentModule module) {
        this.module = module;
    }

    public static SettingsFragmentModule_ProvideRouterFactory create(SettingsFragmentModule module) {
        return new SettingsFragmentModule_ProvideRouterFactory(module);
    }

    @Override
    public SettingsRouter get() {
        // Calls the module on each get(), so whether one router is shared depends on the module or
        // an outer scope.
        return provideRouter(module);
    }

    public static SettingsRouter provideRouter(SettingsFragmentModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideRouter());
    }
}
