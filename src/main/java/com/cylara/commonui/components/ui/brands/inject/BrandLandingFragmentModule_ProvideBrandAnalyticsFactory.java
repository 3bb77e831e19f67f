/*
 * Supplies a BrandLandingAnalytics by reading an Application and a String name from their
 * providers and passing both to the module's provideAnalytics. The get override and
 * provideBrandAnalytics take the same path through the static proxy. Nothing is cached, so each
 * call reads both providers again and asks the module again.
 */
package com.cylara.commonui.components.ui.brands.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.brands.analytics.BrandLandingAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideBrandAnalyticsFactory implements Factory<BrandLandingAnalytics> {
  private BrandLandingFragmentModule module;

  private Provider<Application> application;

  private Provider<String> name;

  public BrandLandingFragmentModule_ProvideBrandAnalyticsFactory(BrandLandingFragmentModule module, Provider<Application> application, Provider<String> name) {
    this.module = module;
    this.application = application;
    this.name = name;
  }

  public static BrandLandingFragmentModule_ProvideBrandAnalyticsFactory create(BrandLandingFragmentModule module, Provider<Application> application, Provider<String> name) {
    return new BrandLandingFragmentModule_ProvideBrandAnalyticsFactory(module, application, name);
  }

  @Override
  public BrandLandingAnalytics get() {
    return proxyProvideBrandAnalytics(module, application.get(), name.get());
  }

  public BrandLandingAnalytics provideBrandAnalytics() {
    return proxyProvideBrandAnalytics(module, application.get(), name.get());
  }

  /**
   * Static, so it can be called without a factory instance. checkNotNullFromProvides throws a
   * NullPointerException if provideAnalytics returns null, and otherwise returns the same object.
   */
  public static BrandLandingAnalytics proxyProvideBrandAnalytics(
      BrandLandingFragmentModule instance, Application application, String name) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(application, name));
  }
}
