/*
 * Dagger factory that yields the ViewModelProviderFactory for the use-credit view model: get()
 * resolves a view model from the injected provider and hands it to the module's
 * mainViewModelProvider.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.viewmodel.OutOfPackageUseCreditViewModel;
import com.cylara.commonui.components.utils.ViewModelProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageUseCreditModule_MainViewModelProviderFactory implements Factory<ViewModelProviderFactory<OutOfPackageUseCreditViewModel>> {
  private OutOfPackageUseCreditModule module;

  private Provider<OutOfPackageUseCreditViewModel> viewModelProvider;

  @Override
  public ViewModelProviderFactory<OutOfPackageUseCreditViewModel> get() {
    return provideMainViewModel() ;
  }

  public ViewModelProviderFactory<OutOfPackageUseCreditViewModel> provideMainViewModel() {
    // The view model provider is queried on every call, so each result wraps whatever that
    // provider returns at that moment.
    return provideMainViewModel(module, viewModelProvider.get());
  }

  public static ViewModelProviderFactory<OutOfPackageUseCreditViewModel> provideMainViewModel(OutOfPackageUseCreditModule instance,
       OutOfPackageUseCreditViewModel viewModel) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null factory never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.mainViewModelProvider(viewModel));
  }
}
