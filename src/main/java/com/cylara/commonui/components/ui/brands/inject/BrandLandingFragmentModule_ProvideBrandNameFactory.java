/*
 * Yields the brand name String by taking a BrandLandingMobileFragment from its provider and
 * handing it to the module's provideBrand. Both get and provideBrandName go through the static
 * proxy, which turns a null result into a NullPointerException. Every call reads the fragment and
 * asks the module again.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideBrandNameFactory implements Factory<String> {
  private BrandLandingFragmentModule module;

  private Provider<BrandLandingMobileFragment> fragment;

  @Override
  public String get() {
    return proxyProvideBrandName(module, fragment.get());
  }

  public String provideBrandName() {
    return proxyProvideBrandName(module, fragment.get());
  }

  public static String proxyProvideBrandName(
      BrandLandingFragmentModule instance, BrandLandingMobileFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrand(fragment));
  }
}
