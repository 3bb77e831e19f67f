/*
 * Assembles the show details view model from five dependencies: the interactor, router, analytics,
 * coordinator and gradient background event. On each get(), all five are fetched from their
 * providers and passed to the module, and its non-null result is returned. A null view model from
 * the module throws instead.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;
import com.cylara.commonui.components.ui.showdetails.analytics.ShowDetailsAnalytics;
import com.cylara.commonui.components.ui.showdetails.interactor.ShowDetailsInteractor;
import com.cylara.commonui.components.ui.showdetails.router.ShowDetailsRouter;
import com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowDetailsActivityModule_ProvideViewModelFactory implements Factory<ShowDetailsViewModel> {
  private ShowDetailsActivityModule module;

  private Provider<ShowDetailsInteractor> interactorProvider;

  private Provider<ShowDetailsRouter> routerProvider;

  private Provider<ShowDetailsAnalytics> analyticsProvider;

  private Provider<VilynxCoordinator> coordinatorProvider;

  /**
   * Supplies the gradient background event, which is passed last as gradientBackgroundObservable.
   */
  private Provider<GradientBackgroundEvent> gradientProvider;

  @Override
  public ShowDetailsViewModel get() {
    return provideViewModel();
  }

  public ShowDetailsViewModel provideViewModel() {
    // The arguments follow the static method's parameter order. Each has a distinct type, so a
    // mismatch fails to compile rather than wiring the wrong dependency.
    return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), coordinatorProvider.get(), gradientProvider.get());
  }

  public static ShowDetailsViewModel provideViewModel(ShowDetailsActivityModule instance,
      ShowDetailsInteractor interactor, ShowDetailsRouter router, ShowDetailsAnalytics analytics,
      VilynxCoordinator coordinator, GradientBackgroundEvent gradientBackgroundObservable) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics, coordinator, gradientBackgroundObservable));
  }
}
