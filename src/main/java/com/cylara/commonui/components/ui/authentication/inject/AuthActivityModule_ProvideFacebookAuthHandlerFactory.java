/*
 * Supplies FacebookNbcAuthHandler: get() reads the Application, AuthAnalytics, AuthRouter and
 * AuthPreferences providers in that order and hands them to the module's
 * provideFacebookAuthHandler, which builds a FacebookNbcAuthHandlerImpl.
 * Preconditions.checkNotNullFromProvides throws NullPointerException on a null result, and since
 * nothing is cached every get() builds a new handler.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import android.app.Application;

import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.helper.FacebookNbcAuthHandler;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideFacebookAuthHandlerFactory implements Factory<FacebookNbcAuthHandler> {
  private AuthActivityModule module;

  private Provider<Application> applicationProvider;

  private Provider<AuthAnalytics> analyticsProvider;

  private Provider<AuthRouter> routerProvider;

  private Provider<AuthPreferences> preferencesProvider;

  @Override
  public FacebookNbcAuthHandler get() {
    return provideFacebookAuthHandler();
  }

  public FacebookNbcAuthHandler provideFacebookAuthHandler() {
    return provideFacebookAuthHandler(module, applicationProvider.get(), analyticsProvider.get(), routerProvider.get(), preferencesProvider.get());
  }

  /**
   * Parameter order follows the module method, whose four inputs match the
   * FacebookNbcAuthHandlerImpl constructor.
   */
  public static FacebookNbcAuthHandler provideFacebookAuthHandler(AuthActivityModule module,
      Application application, AuthAnalytics analytics, AuthRouter router,
      AuthPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.provideFacebookAuthHandler(application, analytics, router, preferences));
  }
}
