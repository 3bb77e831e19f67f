/*
 * Dagger factory for the use-credit interactor: each get() pulls the data repository and the
 * scheduler provider from their providers and passes both to the module's provideInteractor.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor.OutOfPackageUseCreditInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageUseCreditModule_ProvideInteractorFactory implements Factory<OutOfPackageUseCreditInteractor> {
  private OutOfPackageUseCreditModule module;

  private Provider<DataRepository> dataProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  @Override
  public OutOfPackageUseCreditInteractor get() {
    return provideInteractor() ;
  }

  public OutOfPackageUseCreditInteractor provideInteractor() {
    // The repository comes before the scheduler, matching the parameter order of the static
    // overload.
    return provideInteractor(module, dataProvider.get(), schedulerProvider.get());
  }

  public static OutOfPackageUseCreditInteractor provideInteractor(OutOfPackageUseCreditModule instance,
       DataRepository dataRepository,  SchedulerProvider schedulerProvider) {
    // The static form lets a caller build the interactor from explicit arguments; a null from the
    // module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataRepository, schedulerProvider));
  }
}
