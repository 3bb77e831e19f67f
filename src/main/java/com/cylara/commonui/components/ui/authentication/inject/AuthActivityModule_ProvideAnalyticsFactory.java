/*
 * Supplies AuthAnalytics by passing the Application from applicationProvider to the module's
 * provideAnalytics, which returns a new AuthAnalyticsImpl, with
 * Preconditions.checkNotNullFromProvides rejecting null. Repeated get() calls therefore produce
 * separate analytics objects.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideAnalyticsFactory implements Factory<AuthAnalytics> {
  private AuthActivityModule module;

  private Provider<Application> applicationProvider;

  @Override
  public AuthAnalytics get() {
    return provideAnalytics();
  }

  public AuthAnalytics provideAnalytics() {
    return provideAnalytics(module, applicationProvider.get());
  }

  public static AuthAnalytics provideAnalytics(AuthActivityModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideAnalytics(application));
  }
}
