/*
 * Assembles the SettingsViewModel from four inputs, each drawn from its own provider: the
 * interactor, the router, the analytics and a Context. It passes them to the module's
 * provideViewModel. The result goes through Dagger's checkNotNullFromProvides, which throws if the
 * module returns null. The produced type matches the Provider<SettingsViewModel> that the
 * ViewModelHolder factory takes.
 */
package com.cylara.commonui.components.ui.settings.injection;

import android.content.Context;

import com.cylara.commonui.components.ui.settings.SettingsViewModel;
import com.cylara.commonui.components.ui.settings.analytics.SettingsAnalytics;
import com.cylara.commonui.components.ui.settings.interactor.SettingsInteractor;
import com.cylara.commonui.components.ui.settings.router.SettingsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFragmentModule_ProvideViewModelFactory implements Factory<SettingsViewModel> {
    private SettingsFragmentModule module;

    /**
     * One provider per argument of the view model; none is read until get() runs, so building this
     * factory creates no dependency yet.
     */
    private Provider<SettingsInteractor> interactor;
    private Provider<SettingsRouter> router;
    private Provider<SettingsAnalytics> analytics;
    private Provider<Context> context;

    public SettingsFragmentModule_ProvideViewModelFactory(SettingsFragmentModule module,
                                                          Provider<SettingsInteractor> interactor,
                                                          Provider<SettingsRouter> router,
                                                          Provider<SettingsAnalytics> analytics,
                                                          Provider<Context> context) {
        this.module = module;
        this.interactor = interactor;
        this.router = router;
        this.analytics = analytics;
        this.context = context;
    }

    public static SettingsFragmentModule_ProvideViewModelFactory create(SettingsFragmentModule module,
                                                                        Provider<SettingsInteractor> interactor,
                                                                        Provider<SettingsRouter> router,
                                                                        Provider<SettingsAnalytics> analytics,
                                                                        Provider<Context> context) {
        return new SettingsFragmentModule_ProvideViewModelFactory(module, interactor, router, analytics, context);
    }

    @Override
    public SettingsViewModel get() {
        // Reads the interactor, router, analytics and context in that order on every call, so each
        // get() may build new dependencies and always calls the module again.
        return provideViewModel(module, interactor.get(), router.get(), analytics.get(), context.get());
    }

    public static SettingsViewModel provideViewModel(SettingsFragmentModule instance,
                                                        SettingsInteractor interactor, SettingsRouter router,
                                                        SettingsAnalytics analytics, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics, context));
    }
}
