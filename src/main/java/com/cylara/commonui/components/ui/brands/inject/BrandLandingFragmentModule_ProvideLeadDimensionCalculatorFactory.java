/*
 * Obtains a LeadDimensionCalculator by reading a BrandLandingMobileFragment from its provider and
 * passing it to the module's provideLeadDimensionCalculator. LeadDimensionCalculator is referenced
 * without an import, so it sits in this same package.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideLeadDimensionCalculatorFactory implements Factory<LeadDimensionCalculator> {
  private BrandLandingFragmentModule module;

  private Provider<BrandLandingMobileFragment> fragment;

  @Override
  public LeadDimensionCalculator get() {
    return proxyProvideLeadDimensionCalculator(module, fragment.get());
  }

  public LeadDimensionCalculator provideLeadDimensionCalculator() {
    return proxyProvideLeadDimensionCalculator(module, fragment.get());
  }

  /**
   * Both instance entry points end here. A null from the module stops with a NullPointerException
   * instead of reaching the view model factory, which takes this calculator as its last argument.
   */
  public static LeadDimensionCalculator proxyProvideLeadDimensionCalculator(
      BrandLandingFragmentModule instance, BrandLandingMobileFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideLeadDimensionCalculator(fragment));
  }
}
