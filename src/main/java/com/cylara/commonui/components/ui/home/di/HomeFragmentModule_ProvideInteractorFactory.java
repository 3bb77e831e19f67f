/*
 * Supplies a HomeInteractor on demand from three providers: the mock page source, the data
 * repository and the scheduler. Each provide() call resolves all three dependencies at that moment
 * and hands them to the module, which constructs a new HomeInteractorImpl, so two calls give two
 * distinct interactors. create() and the constructor are interchangeable, and the static
 * provideInteractor lets callers skip the providers when they already hold the values.
 */
package com.cylara.commonui.components.ui.home.di;

import com.cylara.commonui.components.ui.bffcomponent.mock.MockPageProvider;
import com.cylara.commonui.components.ui.home.interactor.HomeInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideInteractorFactory implements Factory {
    private final HomeFragmentModule module;
    private final Provider<MockPageProvider> mockPageProvider;
    private final Provider<DataRepository> dataRepository;
    private final Provider<SchedulerProvider> schedulerProvider;

    public HomeFragmentModule_ProvideInteractorFactory(HomeFragmentModule module,
                                                       Provider<MockPageProvider> mockPageProvider,
                                                       Provider<DataRepository> dataRepository,
                                                       Provider<SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.mockPageProvider = mockPageProvider;
        this.dataRepository = dataRepository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Untyped entry point required by the raw Factory interface; it forwards to provide() so both
     * paths produce the same result.
     */
    @Override
    public Object get() {
        return provide();
    }

    public HomeInteractor provide() {
        // Arguments are evaluated left to right, so the mock page provider is resolved before the
        // repository and the scheduler. An exception from an earlier provider stops the later ones
        // from being called.
        return provideInteractor(module, mockPageProvider.get(), dataRepository.get(), schedulerProvider.get());
    }

    public static HomeFragmentModule_ProvideInteractorFactory create(HomeFragmentModule module,
                                                                     Provider<MockPageProvider> mockPageProvider,
                                                                     Provider<DataRepository> dataRepository,
                                                                     Provider<SchedulerProvider> schedulerProvider) {
        return new HomeFragmentModule_ProvideInteractorFactory(module, mockPageProvider, dataRepository, schedulerProvider);
    }

    public static HomeInteractor provideInteractor(HomeFragmentModule module,
                                                   MockPageProvider mockPageProvider,
                                                   DataRepository dataRepository,
                                                   SchedulerProvider schedulerProvider) {
        // A null from the module is turned into a NullPointerException here instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(module.provideInteractor(mockPageProvider, dataRepository, schedulerProvider));
    }
}
