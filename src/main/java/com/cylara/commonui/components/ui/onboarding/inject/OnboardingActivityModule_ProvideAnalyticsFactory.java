/*
 * Dagger factory for OnboardingAnalytics. Each get fetches the Application from its provider and
 * passes it to the module's provideAnalytics; checkNotNullFromProvides throws if the module
 * returns null.
 */
package com.cylara.commonui.components.ui.onboarding.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.onboarding.analytics.OnboardingAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingActivityModule_ProvideAnalyticsFactory implements Factory<OnboardingAnalytics> {
  private OnboardingActivityModule module;

  private Provider<Application> applicationProvider;

  public OnboardingActivityModule_ProvideAnalyticsFactory(OnboardingActivityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Stores the module and provider only; the Application is not resolved until get is called.
   */
  public static OnboardingActivityModule_ProvideAnalyticsFactory create(OnboardingActivityModule module, Provider<Application> applicationProvider) {
    return new OnboardingActivityModule_ProvideAnalyticsFactory(module, applicationProvider);
  }

  @Override
  public OnboardingAnalytics get() {
    return createAnalytics();
  }

  public OnboardingAnalytics createAnalytics() {
    return provideAnalytics(module, applicationProvider.get());
  }

  /**
   * Static form that lets a caller already holding an Application reach the module method, with
   * the same null check, without a factory instance.
   */
  public static OnboardingAnalytics provideAnalytics(OnboardingActivityModule module,
      Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideAnalytics(application));
  }
}
