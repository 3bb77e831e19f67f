/*
 * Wraps the view model in a ViewModelHolder by reading BrandLandingMobileViewModel from its
 * provider and passing it to the module's provideViewModelFactory. Each get reads the view model
 * provider again, so unless that provider caches, every holder receives a freshly built view model
 * and all of its dependencies.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<BrandLandingMobileViewModel>> {
  private BrandLandingFragmentModule module;

  private Provider<BrandLandingMobileViewModel> viewModel;

  @Override
  public ViewModelHolder<BrandLandingMobileViewModel> get() {
    return proxyProvideViewModelFactory(module, viewModel.get());
  }

  public ViewModelHolder<BrandLandingMobileViewModel> provideViewModelFactory() {
    return proxyProvideViewModelFactory(module, viewModel.get());
  }

  /**
   * The holder is checked for null after the module returns it. The view model inside has already
   * passed its own null check in the view model factory's proxy.
   */
  public static ViewModelHolder<BrandLandingMobileViewModel> proxyProvideViewModelFactory(
      BrandLandingFragmentModule instance, BrandLandingMobileViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
  }
}
