/*
 * Builds a BrandLandingInteractor from three providers, the brand String, the DataRepository and
 * the SchedulerProvider, by passing their current values to the module's provideInteractor. get
 * and provideInteractor both read all three providers on every call and route the result through
 * the static null check.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.interactor.BrandLandingInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideInteractorFactory implements Factory<BrandLandingInteractor> {
  private BrandLandingFragmentModule module;

  private Provider<String> name;

  private Provider<DataRepository> dataSource;

  private Provider<SchedulerProvider> scheduler;

  @Override
  public BrandLandingInteractor get() {
    return proxyProvideInteractor(module, name.get(), dataSource.get(), scheduler.get());
  }

  public BrandLandingInteractor provideInteractor() {
    return proxyProvideInteractor(module, name.get(), dataSource.get(), scheduler.get());
  }

  /**
   * The String is called name in the field and brand here, and it is passed first. Java evaluates
   * arguments left to right, so the name provider is read before the repository and the scheduler.
   */
  public static BrandLandingInteractor proxyProvideInteractor(
      BrandLandingFragmentModule instance,
      String brand,
      DataRepository dataSource,
      SchedulerProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(brand, dataSource, scheduler));
  }
}
