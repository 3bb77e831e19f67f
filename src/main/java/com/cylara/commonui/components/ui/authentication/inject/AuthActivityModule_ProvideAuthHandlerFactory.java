/*
 * Supplies AuthHandler: get() pulls the Application, AuthAnalytics and AuthRouter from their
 * providers in that order and passes them to the module's provideAuthHandler, which builds an
 * AuthHandlerImpl, and Preconditions.checkNotNullFromProvides rejects a null result. Each call
 * reads every provider again, so the handler gets whatever analytics and router those providers
 * yield at that moment.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.helper.AuthHandler;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideAuthHandlerFactory implements Factory<AuthHandler> {
  private AuthActivityModule module;

  private Provider<Application> applicationProvider;

  private Provider<AuthAnalytics> analyticsProvider;

  private Provider<AuthRouter> routerProvider;

  @Override
  public AuthHandler get() {
    return provideAuthHandler();
  }

  public AuthHandler provideAuthHandler() {
    return provideAuthHandler(module, applicationProvider.get(), analyticsProvider.get(), routerProvider.get());
  }

  public static AuthHandler provideAuthHandler(AuthActivityModule module, Application application,
      AuthAnalytics analytics, AuthRouter router) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthHandler(application, analytics, router));
  }
}
