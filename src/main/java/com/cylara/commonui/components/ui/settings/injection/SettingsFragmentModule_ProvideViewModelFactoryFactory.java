/*
 * Wraps a SettingsViewModel in a ViewModelHolder: get() takes the model from its provider, passes
 * it to the module's provideViewModelFactory and checks the result for null. Only the holder type
 * is exposed, so the view model's own construction stays behind the model provider.
 */
package com.cylara.commonui.components.ui.settings.injection;

import com.cylara.commonui.components.ui.settings.SettingsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFragmentModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<SettingsViewModel>> {

    private SettingsFragmentModule module;

    private Provider<SettingsViewModel> model;

    public SettingsFragmentModule_ProvideViewModelFactoryFactory(SettingsFragmentModule module,
                                                                  Provider<SettingsViewModel> model) {
        this.module = module;
        this.model = model;
    }

    public static SettingsFragmentModule_ProvideViewModelFactoryFactory create(SettingsFragmentModule module,
                                                                               Provider<SettingsViewModel> model) {
        return new SettingsFragmentModule_ProvideViewModelFactoryFactory(module, model);
    }

    @Override
    public ViewModelHolder<SettingsViewModel> get() {
        // The model provider is resolved first; if it builds a new view model each time, each
        // get() also yields a holder around a different instance.
        return provideViewModelFactory(module, model.get());
    }

    public static ViewModelHolder<SettingsViewModel> provideViewModelFactory(SettingsFragmentModule instance,
                                                                               SettingsViewModel model) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(model));
    }
}
