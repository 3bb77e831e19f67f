/*
 * Builds the auth interactor from a data repository and a scheduler provider. createInteractor
 * pulls both from their providers and passes them with the module to the static provideInteractor,
 * which calls the module and rejects a null result. get() returns the interactor as a plain Object
 * because Factory is implemented without a type argument.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor.OutOfPackageNbcAuthInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageNbcAuthModule_ProvideInteractorFactory implements Factory {
    /**
     * The Data provider.
     */
    private Provider<DataRepository> dataProvider;
    /**
     * The Rx provider.
     */
    private Provider<SchedulerProvider> rxProvider;
    /**
     * The module's provideInteractor does the actual construction; a null module fails only when
     * get() runs, not at construction.
     */
    private OutOfPackageNbcAuthModule module;

    public OutOfPackageNbcAuthModule_ProvideInteractorFactory(OutOfPackageNbcAuthModule module, Provider<DataRepository> dataProvider,
                                                              Provider<SchedulerProvider> rxProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.rxProvider = rxProvider;
    }

    public static OutOfPackageNbcAuthModule_ProvideInteractorFactory create(OutOfPackageNbcAuthModule module, Provider<DataRepository> dataProvider,
                                                                            Provider<SchedulerProvider> rxProvider) {
        return new OutOfPackageNbcAuthModule_ProvideInteractorFactory(module, dataProvider, rxProvider);
    }

    @Override
    public Object get() {
        return createInteractor();
    }

    /**
     * Create interactor.
     *
     * @return the interactor
     */
    public OutOfPackageNbcAuthInteractor createInteractor() {
        // Both providers are queried on every call, the repository first and then the schedulers,
        // following Java's left-to-right argument order; the module decides whether a new
        // interactor is built each time.
        return provideInteractor(module, dataProvider.get(), rxProvider.get());
    }

    /**
     * Create provide main interactor.
     *
     * @param instance       the instance
     * @param dataRepository the data repository
     * @param rxScheduler    the rx scheduler provider
     * @return the interactor
     */
    public static OutOfPackageNbcAuthInteractor provideInteractor(OutOfPackageNbcAuthModule instance,
                                                                  DataRepository dataRepository,
                                                                  SchedulerProvider rxScheduler) {
        // Because this form is static, callers with already-resolved dependencies can use it
        // without a factory instance; a null result from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataRepository, rxScheduler));
    }

}
