/*
 * Dagger factory that wraps the onboarding view model in a ViewModelHolder. Each get resolves an
 * OnboardingViewModel from its provider and passes it to the module's providerFactory;
 * checkNotNullFromProvides rejects a null holder.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingActivityModule_ProviderFactoryFactory implements Factory<ViewModelHolder<OnboardingViewModel>> {
  private OnboardingActivityModule module;

  private Provider<OnboardingViewModel> viewModelProvider;

  @Override
  public ViewModelHolder<OnboardingViewModel> get() {
    return createProvider();
  }

  public ViewModelHolder<OnboardingViewModel> createProvider() {
    return provideViewModelProvider(module, viewModelProvider.get());
  }

  /**
   * Static form taking a view model already in hand and applying the same null check.
   */
  public static ViewModelHolder<OnboardingViewModel> provideViewModelProvider(
      OnboardingActivityModule module, OnboardingViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.providerFactory(viewModel));
  }
}
