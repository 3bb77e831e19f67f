/*
 * Dagger factory for OnboardingViewModel. Each get resolves the announcer, analytics, router,
 * interactor and resource provider from their providers and passes them, in that order, to the
 * module's provideViewModel. A null result throws via checkNotNullFromProvides.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import com.cylara.commonui.components.ui.onboarding.analytics.OnboardingAnalytics;
import com.cylara.commonui.components.ui.onboarding.announcer.OnboardingAnnouncer;
import com.cylara.commonui.components.ui.onboarding.interactor.OnboardingInteractor;
import com.cylara.commonui.components.ui.onboarding.router.OnboardingRouter;
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel;
import com.cylara.logic.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingActivityModule_ProvideViewModelFactory implements Factory<OnboardingViewModel> {
  private OnboardingActivityModule module;

  private Provider<OnboardingAnnouncer> announcerProvider;

  private Provider<OnboardingAnalytics> analyticsProvider;

  private Provider<OnboardingRouter> routerProvider;

  private Provider<OnboardingInteractor> interactorProvider;

  private Provider<ResourceProvider> resourceProviderProvider;

  @Override
  public OnboardingViewModel get() {
    return createViewModel();
  }

  public OnboardingViewModel createViewModel() {
    // Each call resolves all five providers again, so whether these dependencies are shared
    // between view models depends on how those providers are scoped.
    return provideViewModel(module, announcerProvider.get(), analyticsProvider.get(), routerProvider.get(), interactorProvider.get(), resourceProviderProvider.get());
  }

  /**
   * Static form taking dependencies that are already resolved, in the same order as
   * provideViewModel.
   */
  public static OnboardingViewModel provideViewModel(OnboardingActivityModule module,
      OnboardingAnnouncer announcer, OnboardingAnalytics analytics, OnboardingRouter router,
      OnboardingInteractor interactor, ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(announcer, analytics, router, interactor, resourceProvider));
  }
}
