/*
 * Yields the brand title String by reading a BrandLandingMobileFragment from its provider and
 * passing it to the module's provideBrandTitle. A null result is rejected in the static proxy. It
 * is built like the brand-name factory, and the two Strings differ only in which module method
 * produces them.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideBrandNameTitleFactory implements Factory<String> {
  private BrandLandingFragmentModule module;

  private Provider<BrandLandingMobileFragment> fragment;

  @Override
  public String get() {
    return proxyProvideBrandNameTitle(module, fragment.get());
  }

  public String provideBrandNameTitle() {
    return proxyProvideBrandNameTitle(module, fragment.get());
  }

  public static String proxyProvideBrandNameTitle(
      BrandLandingFragmentModule instance, BrandLandingMobileFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrandTitle(fragment));
  }
}
