/*
 * Supplies a ShowsRouter from ShowsFragmentModule.provideRouter, which takes no inputs, so this
 * factory holds no providers.
 */
package com.cylara.commonui.components.ui.allshows.di;

import com.cylara.commonui.components.ui.allshows.router.ShowsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowsFragmentModule_ProvideRouterFactory implements Factory<ShowsRouter> {
  private ShowsFragmentModule module;

  @Override
  public ShowsRouter get() {
    return provideRouter();
  }

  public ShowsRouter provideRouter() {
    return provideRouter(module);
  }

  public static ShowsRouter provideRouter(ShowsFragmentModule module) {
    // A null from the module fails with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideRouter());
  }
}
