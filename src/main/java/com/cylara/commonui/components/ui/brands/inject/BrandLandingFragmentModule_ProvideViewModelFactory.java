/*
 * Assembles the BrandLandingMobileViewModel, the point where the other module outputs meet. The
 * interactor, router, analytics, gradient event and calculator come from sibling factories in this
 * package, and the VilynxCoordinator comes from elsewhere in the graph. All six are resolved on
 * each call and handed to the module's provideViewModel, and the static proxy rejects a null
 * result.
 */
package com.cylara.commonui.components.ui.brands.inject;

import com.cylara.commonui.components.ui.brands.analytics.BrandLandingAnalytics;
import com.cylara.commonui.components.ui.brands.interactor.BrandLandingInteractor;
import com.cylara.commonui.components.ui.brands.router.BrandLandingRouter;
import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel;
import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandLandingFragmentModule_ProvideViewModelFactory implements Factory<BrandLandingMobileViewModel>{
  private BrandLandingFragmentModule module;

  private Provider<BrandLandingInteractor> interactor;

  private Provider<BrandLandingRouter> router;

  private Provider<BrandLandingAnalytics> analytics;

  private Provider<VilynxCoordinator> coordinator;

  private Provider<GradientBackgroundEvent> gradientEvent;

  private Provider<LeadDimensionCalculator> calculator;

  @Override
  public BrandLandingMobileViewModel get() {
    // Arguments are evaluated left to right, so the providers resolve in the order interactor,
    // router, analytics, coordinator, gradientEvent, calculator. Resolving the interactor in turn
    // reads the brand name and the repository, and resolving the analytics reads the Application
    // and the name.
    return proxyProvideViewModel(module, interactor.get(), router.get(), analytics.get(), coordinator.get(), gradientEvent.get(), calculator.get());
  }

  public BrandLandingMobileViewModel provideViewModel() {
    return proxyProvideViewModel(module, interactor.get(), router.get(), analytics.get(), coordinator.get(), gradientEvent.get(), calculator.get());
  }

  /**
   * The argument order must match provideViewModel's parameter list. gradientEvent in the instance
   * method is passed here as gradientBackgroundEvent, the same object.
   */
  public static BrandLandingMobileViewModel proxyProvideViewModel(
      BrandLandingFragmentModule instance,
      BrandLandingInteractor interactor,
      BrandLandingRouter router,
      BrandLandingAnalytics analytics,
      VilynxCoordinator coordinator,
      GradientBackgroundEvent gradientBackgroundEvent,
      LeadDimensionCalculator calculator) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics, coordinator, gradientBackgroundEvent, calculator));
  }
}
