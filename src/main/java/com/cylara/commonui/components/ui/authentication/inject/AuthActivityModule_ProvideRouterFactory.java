/*
 * Supplies AuthRouter: get() calls the module's provideRouter, which needs no inputs and returns a
 * new AuthRouterImpl, and Preconditions.checkNotNullFromProvides rejects a null result.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.router.AuthRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthActivityModule_ProvideRouterFactory implements Factory<AuthRouter> {
  private AuthActivityModule module;

  @Override
  public AuthRouter get() {
    return provideRouter();
  }

  public AuthRouter provideRouter() {
    return provideRouter(module);
  }

  public static AuthRouter provideRouter(AuthActivityModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRouter());
  }
}
