/*
 * Produces the networks analytics object. get() takes the Application from its provider and passes
 * it to the module's provideAnalytics, which picks the implementation. The static form accepts an
 * Application directly. Both throw when the module returns null, instead of passing null to
 * consumers.
 */
package com.cylara.commonui.components.ui.networks.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.networks.analytics.NetworksAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworksFragmentModule_ProvideAnalyticsFactory implements Factory<NetworksAnalytics> {
  private NetworksFragmentModule module;

  private Provider<Application> applicationProvider;

  public NetworksFragmentModule_ProvideAnalyticsFactory(NetworksFragmentModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworksAnalytics get() {
    return provideAnalytics(module, applicationProvider.get());
  }

  public static NetworksAnalytics provideAnalytics(NetworksFragmentModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(application));
  }
}
