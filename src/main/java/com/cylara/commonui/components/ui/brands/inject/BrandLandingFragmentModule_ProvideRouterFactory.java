/*
 * Returns the module's BrandLandingRouter through a static proxy that rejects null. It has no
 * provider inputs, so every get simply asks the module again.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.router.BrandLandingRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandLandingFragmentModule_ProvideRouterFactory implements Factory<BrandLandingRouter> {
  private BrandLandingFragmentModule module;

  @Override
  public BrandLandingRouter get() {
    return proxyProvideRouter(module);
  }

  public BrandLandingRouter provideRouter() {
    return proxyProvideRouter(module);
  }

  public static BrandLandingRouter proxyProvideRouter(BrandLandingFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
