/*
 * Builds the networks interactor. get() resolves the data repository and the scheduler provider
 * from their providers and passes both to the module's provideInteractor, which chooses the
 * implementation. Unlike the movie details interactor factory, this one injects no URL alias. A
 * null interactor from the module throws instead of being returned.
 */
package com.cylara.commonui.components.ui.networks.inject;

import com.cylara.commonui.components.ui.networks.interactor.NetworksInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworksFragmentModule_ProvideInteractorFactory implements Factory<NetworksInteractor> {
  private NetworksFragmentModule module;

  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  public NetworksFragmentModule_ProvideInteractorFactory(NetworksFragmentModule module,
      Provider<DataRepository> dataRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public NetworksInteractor get() {
    // The repository is resolved before the scheduler, and the argument order matches the module
    // method's signature.
    return provideInteractor(module, dataRepositoryProvider.get(), schedulerProvider.get());
  }

  public static NetworksInteractor provideInteractor(NetworksFragmentModule instance,
      DataRepository dataRepository, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataRepository, schedulerProvider));
  }
}
