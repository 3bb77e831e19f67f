/*
 * Produces the GradientBackgroundEvent from the module's provideGradientBackgroundObservable,
 * which takes no arguments, so this factory depends on nothing but the module.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandLandingFragmentModule_ProvideGradientBackgroundObservableFactory
    implements Factory<GradientBackgroundEvent> {
  private BrandLandingFragmentModule module;

  @Override
  public GradientBackgroundEvent get() {
    return proxyProvideGradientBackgroundObservable(module);
  }

  public GradientBackgroundEvent provideGradientBackgroundObservable() {
    return proxyProvideGradientBackgroundObservable(module);
  }

  /**
   * A null returned by the module becomes a NullPointerException here. Whether repeated calls
   * share one event object or get new ones is decided by the module, not by this factory.
   */
  public static GradientBackgroundEvent proxyProvideGradientBackgroundObservable(
      BrandLandingFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGradientBackgroundObservable());
  }
}
