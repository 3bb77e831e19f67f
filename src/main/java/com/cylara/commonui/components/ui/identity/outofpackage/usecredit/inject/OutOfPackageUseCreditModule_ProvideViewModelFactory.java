/*
 * Dagger factory for the use-credit view model, where the interactor, router, analytics and
 * OutOfPackageData from the sibling factories are brought together. Each get() resolves all four
 * providers, hands them to the module's provideViewModel, and then checks the result for null.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics.OutOfPackageUseCreditAnalytics;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor.OutOfPackageUseCreditInteractor;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router.OutOfPackageUseCreditRouter;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageUseCreditModule_ProvideViewModelFactory implements Factory<OutOfPackageUseCreditViewModel> {
  private OutOfPackageUseCreditModule module;

  private Provider<OutOfPackageUseCreditInteractor> interactorProvider;

  private Provider<OutOfPackageUseCreditRouter> routerProvider;

  private Provider<OutOfPackageUseCreditAnalytics> analyticsProvider;

  private Provider<OutOfPackageData> dataProvider;

  @Override
  public OutOfPackageUseCreditViewModel get() {
    return provideViewModel() ;
  }

  public OutOfPackageUseCreditViewModel provideViewModel() {
    // Providers are resolved in the order interactor, router, analytics, data. The view model
    // constructor reads the data and the stored auth state immediately, so both must be ready when
    // get() runs.
    return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), dataProvider.get());
  }

  public static OutOfPackageUseCreditViewModel provideViewModel(OutOfPackageUseCreditModule instance,
       OutOfPackageUseCreditInteractor interactor, OutOfPackageUseCreditRouter router,
       OutOfPackageUseCreditAnalytics analytics, OutOfPackageData data) {
    // The null check turns a missing view model into an immediate NullPointerException instead of
    // a later failure in the activity.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics, data));
  }
}
