/*
 * Supplies the live player interactor. Each get() takes a DataRepository and a SchedulerProvider
 * from their providers and passes them through the static provideInteractor to the module, which
 * builds a new LivePlayerInteractorImpl.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideInteractorFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<DataRepository> dataProvider;

  private final Provider<SchedulerProvider> utilsProvider;

  public LivePlayerFragmentModule_ProvideInteractorFactory(LivePlayerFragmentModule module,
      Provider<DataRepository> dataProvider, Provider<SchedulerProvider> utilsProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public LivePlayerInteractor get() {
    // utilsProvider supplies the SchedulerProvider. Both providers are asked on every get(), and
    // each call yields a freshly built interactor from the module.
    return provideInteractor(module, dataProvider.get(), utilsProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideInteractorFactory create(
      LivePlayerFragmentModule module, Provider<DataRepository> dataProvider,
      Provider<SchedulerProvider> utilsProvider) {
    return new LivePlayerFragmentModule_ProvideInteractorFactory(module, dataProvider, utilsProvider);
  }

  public static LivePlayerInteractor provideInteractor(LivePlayerFragmentModule instance,
      DataRepository dataRepository, SchedulerProvider schedulerProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataRepository, schedulerProvider));
  }
}
