/*
 * Builds a PeacockInteractor on each get by pulling a DataRepository and a SchedulerProvider from
 * its two providers and handing them, with the stored module, to the module's
 * providePeacockInteractor. get delegates to createInteractor, which resolves both providers and
 * calls the static provideInteractor. A null result from the module throws instead of being
 * returned.
 */
package com.cylara.commonui.components.ui.peacock;

import com.cylara.commonui.components.ui.peacock.interactor.PeacockInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PeacockFeatureModule_ProvidePeacockInteractorFactory implements Factory {

    private final PeacockFeatureModule module;

    private final Provider<DataRepository> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    public PeacockFeatureModule_ProvidePeacockInteractorFactory(PeacockFeatureModule peacockFeatureModule, Provider<DataRepository> provider, Provider<SchedulerProvider> provider2) {
        this.module = peacockFeatureModule;
        this.dataManagerProvider = provider;
        this.schedulerProvider = provider2;
    }

    @Override
    public PeacockInteractor get() {
        return createInteractor();
    }

    public PeacockInteractor createInteractor() {
        // Both providers are resolved on every call, so each interactor gets whatever they return
        // at that moment. A provider that throws, such as one whose dependency getter returned
        // null, aborts before the module is called.
        return provideInteractor(module,
                dataManagerProvider.get(),
                schedulerProvider.get());
    }

    public static PeacockFeatureModule_ProvidePeacockInteractorFactory create(PeacockFeatureModule peacockFeatureModule,
            Provider<DataRepository> provider, Provider<SchedulerProvider> provider2) {
        return new PeacockFeatureModule_ProvidePeacockInteractorFactory(peacockFeatureModule, provider, provider2);
    }

    public static PeacockInteractor provideInteractor(PeacockFeatureModule peacockFeatureModule,
            DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        // The null check here means the view model never receives a null interactor from this
        // factory.
        return Preconditions.checkNotNullFromProvides(peacockFeatureModule.providePeacockInteractor(dataRepository, schedulerProvider));
    }
}
