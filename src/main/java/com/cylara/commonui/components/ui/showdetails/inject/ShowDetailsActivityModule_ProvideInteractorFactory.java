/*
 * Builds the show details interactor. Each get() pulls the data repository, scheduler provider and
 * URL alias from their providers and hands them to the module. The module's result must not be
 * null.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

public final class ShowDetailsActivityModule_ProvideInteractorFactory implements Factory<com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor> {
  private ShowDetailsActivityModule module;

  private Provider<com.cylara.data.DataRepository> dataService;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<String> urlAlias;

  @Override
  public com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor get() {
    return provideInteractor();
  }

  public com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor provideInteractor() {
    // The dependencies are fetched in the same order as the static method's parameters:
    // repository, then schedulers, then alias.
    return provideInteractor(module, dataService.get(), schedulerProvider.get(), urlAlias.get());
  }

  public static com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor provideInteractor(
      ShowDetailsActivityModule instance, com.cylara.data.DataRepository dataService, SchedulerProvider schedulerProvider,
      String urlAlias) {
    // A null from the module raises an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataService, schedulerProvider, urlAlias));
  }
}
