/*
 * Builds a ShowsInteractor by passing a DataRepository and a SchedulerProvider to
 * ShowsFragmentModule.provideInteractor. Both are pulled from their providers on every get() and
 * nothing is cached, so whether instances are shared depends on how those providers are scoped.
 */
package com.cylara.commonui.components.ui.allshows.di;

import com.cylara.commonui.components.ui.allshows.interactor.ShowsInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsFragmentModule_ProvideInteractorFactory implements Factory<ShowsInteractor> {
  private ShowsFragmentModule module;

  private Provider<DataRepository> dataSourceProvider;

  private Provider<SchedulerProvider> rxSchedulersProvider;

  @Override
  public ShowsInteractor get() {
    return provideInteractor();
  }

  public ShowsInteractor provideInteractor() {
    return provideInteractor(module, dataSourceProvider.get(), rxSchedulersProvider.get());
  }

  public static ShowsInteractor provideInteractor(ShowsFragmentModule module, DataRepository dataSource,
      SchedulerProvider rxSchedulers) {
    // A null from the module method fails fast with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideInteractor(dataSource, rxSchedulers));
  }
}
