/*
 * Dagger factory for OnboardingAnnouncer. Each get resolves a ResourceProvider and passes it to
 * the module's provideCategoryAnnouncer, and checkNotNullFromProvides throws if the module returns
 * null.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import com.cylara.commonui.components.ui.onboarding.announcer.OnboardingAnnouncer;
import com.cylara.logic.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingActivityModule_ProvideCategoryAnnouncerFactory implements Factory<OnboardingAnnouncer> {
  private OnboardingActivityModule module;

  /**
   * Held as a Provider rather than an instance, so the ResourceProvider is looked up at each get,
   * not when the factory is created.
   */
  private Provider<ResourceProvider> resourceProviderProvider;

  public OnboardingActivityModule_ProvideCategoryAnnouncerFactory(OnboardingActivityModule module, Provider<ResourceProvider> resourceProviderProvider) {
    this.module = module;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  public static OnboardingActivityModule_ProvideCategoryAnnouncerFactory create(OnboardingActivityModule module, Provider<ResourceProvider> resourceProviderProvider) {
    return new OnboardingActivityModule_ProvideCategoryAnnouncerFactory(module, resourceProviderProvider);
  }

  @Override
  public OnboardingAnnouncer get() {
    return createAnnouncer();
  }

  public OnboardingAnnouncer createAnnouncer() {
    return provideCategoryAnnouncer(module, resourceProviderProvider.get());
  }

  /**
   * Static variant that takes an already resolved ResourceProvider and applies the same null check
   * as get.
   */
  public static OnboardingAnnouncer provideCategoryAnnouncer(OnboardingActivityModule module,
      ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideCategoryAnnouncer(resourceProvider));
  }
}
