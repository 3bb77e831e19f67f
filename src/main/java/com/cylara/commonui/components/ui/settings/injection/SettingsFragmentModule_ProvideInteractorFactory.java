/*
 * Supplies the SettingsInteractor: get() resolves the DataRepository and the SchedulerProvider
 * from their providers and passes both to the module's provideInteractor. The static
 * provideInteractor wraps that call in Dagger's null check, so a module that returns null causes
 * an exception rather than an injected null.
 */
package com.cylara.commonui.components.ui.settings.injection;

import com.cylara.commonui.components.ui.settings.interactor.SettingsInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFragmentModule_ProvideInteractorFactory implements Factory<SettingsInteractor> {

    private SettingsFragmentModule module;

    /**
     * Resolved again on every get(); the factory keeps only the provider, never a resolved
     * repository.
     */
    private Provider<DataRepository> dataSourceProvider;
    private Provider<SchedulerProvider> schedulerProvider;

    public SettingsFragmentModule_ProvideInteractorFactory(SettingsFragmentModule module,
                                                           Provider<DataRepository> dataSourceProvider,
                                                           Provider<SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SettingsFragmentModule_ProvideInteractorFactory create(SettingsFragmentModule module,
                                                                         Provider<DataRepository> dataSourceProvider,
                                                                         Provider<SchedulerProvider> schedulerProvider) {
        return new SettingsFragmentModule_ProvideInteractorFactory(module, dataSourceProvider, schedulerProvider);
    }

    @Override
    public SettingsInteractor get() {
        // The repository provider is read before the scheduler provider, because Java evaluates
        // arguments left to right.
        return provideInteractor(module, dataSourceProvider.get(), schedulerProvider.get());
    }

    public static SettingsInteractor provideInteractor(SettingsFragmentModule instance,
                                                       DataRepository dataSource, SchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataSource, schedulerProvider));
    }
}
