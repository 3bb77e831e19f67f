/*
 * Dagger factory for OnboardingRouter that needs no dependencies: each get calls the module's
 * provideRouter and throws if it returns null.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import com.cylara.commonui.components.ui.onboarding.router.OnboardingRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingActivityModule_ProvideRouterFactory implements Factory<OnboardingRouter> {
  private OnboardingActivityModule module;

  @Override
  public OnboardingRouter get() {
    return createRouter();
  }

  public OnboardingRouter createRouter() {
    return provideRouter(module);
  }

  /**
   * Static form that calls the module directly, without a factory instance.
   */
  public static OnboardingRouter provideRouter(OnboardingActivityModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRouter());
  }
}
