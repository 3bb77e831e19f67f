/*
 * Builds PeacockViewModel instances for Dagger. It holds one Provider for each constructor
 * argument, and get() reads them in analytics, router, interactor order before calling the
 * constructor. The static create builds the factory from providers, and newInstance builds the
 * view model directly from values that are already resolved.
 */
package com.cylara.commonui.components.ui.peacock.viewmodel;

import com.cylara.commonui.components.ui.peacock.analytics.PeacockAnalytics;
import com.cylara.commonui.components.ui.peacock.interactor.PeacockInteractor;
import com.cylara.commonui.components.ui.peacock.router.PeacockRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PeacockViewModel_Factory implements Factory<PeacockViewModel> {
  private final Provider<PeacockAnalytics> analytics;

  private final Provider<PeacockRouter> router;

  private final Provider<PeacockInteractor> interactor;

  public PeacockViewModel_Factory(Provider<PeacockAnalytics> analytics,
      Provider<PeacockRouter> router, Provider<PeacockInteractor> interactor) {
    this.analytics = analytics;
    this.router = router;
    this.interactor = interactor;
  }

  @Override
  public PeacockViewModel get() {
    // Each call pulls new values from the providers, so whether instances are shared depends on
    // how those providers are bound.
    return newInstance(analytics.get(), router.get(), interactor.get());
  }

  public static PeacockViewModel_Factory create(Provider<PeacockAnalytics> analytics,
      Provider<PeacockRouter> router, Provider<PeacockInteractor> interactor) {
    return new PeacockViewModel_Factory(analytics, router, interactor);
  }

  public static PeacockViewModel newInstance(PeacockAnalytics analytics, PeacockRouter router,
      PeacockInteractor interactor) {
    return new PeacockViewModel(analytics, router, interactor);
  }
}
