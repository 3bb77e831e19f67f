/*
 * Supplies GoogleNbcAuthHandler by passing AuthAnalytics and AuthPreferences from their providers
 * to the module's provideGoogleAuthHandler, which returns a new GoogleNbcAuthHandlerImpl;
 * Preconditions.checkNotNullFromProvides rejects null. Because nothing is cached, each get()
 * yields a handler with its own loading flag, event streams and stored email.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.helper.GoogleNbcAuthHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideGoogleAuthHandlerFactory implements Factory<GoogleNbcAuthHandler> {
  private AuthActivityModule module;

  private Provider<AuthAnalytics> analyticsProvider;

  private Provider<AuthPreferences> preferencesProvider;

  @Override
  public GoogleNbcAuthHandler get() {
    return provideGoogleAuthHandler();
  }

  public GoogleNbcAuthHandler provideGoogleAuthHandler() {
    return provideGoogleAuthHandler(module, analyticsProvider.get(), preferencesProvider.get());
  }

  public static GoogleNbcAuthHandler provideGoogleAuthHandler(AuthActivityModule module,
      AuthAnalytics analytics, AuthPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.provideGoogleAuthHandler(analytics, preferences));
  }
}
