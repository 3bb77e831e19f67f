/*
 * Assembles the ShowsViewModel from an interactor, a router, analytics, schedulers and a deeplink
 * choice, each resolved from its own provider when get() runs. Four of those provider types match
 * what the sibling factories in this package produce. Nothing is cached, so each call hands
 * freshly resolved inputs to ShowsFragmentModule.provideViewModel.
 */
package com.cylara.commonui.components.ui.allshows.di;

import com.cylara.commonui.components.ui.allshows.analytics.ShowsAnalytics;
import com.cylara.commonui.components.ui.allshows.interactor.ShowsInteractor;
import com.cylara.commonui.components.ui.allshows.router.ShowsRouter;
import com.cylara.commonui.components.ui.allshows.viewmodel.ShowsViewModel;
import com.cylara.commonui.deeplinks.DeeplinkChoice;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsFragmentModule_ProvideViewModelFactory implements Factory<ShowsViewModel> {
  private ShowsFragmentModule module;

  private Provider<ShowsInteractor> interactorProvider;

  private Provider<ShowsRouter> routerProvider;

  private Provider<ShowsAnalytics> analyticsProvider;

  private Provider<SchedulerProvider> rxSchedulersProvider;

  private Provider<DeeplinkChoice> deeplinkChoiceProvider;

  @Override
  public ShowsViewModel get() {
    return provideViewModel();
  }

  public ShowsViewModel provideViewModel() {
    // The providers are resolved left to right, in the module method's parameter order, before
    // that method runs.
    return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), rxSchedulersProvider.get(), deeplinkChoiceProvider.get());
  }

  public static ShowsViewModel provideViewModel(ShowsFragmentModule module, ShowsInteractor interactor,
      ShowsRouter router, ShowsAnalytics analytics, SchedulerProvider rxSchedulers,
      DeeplinkChoice deeplinkChoice) {
    // A null view model from the module becomes an exception here.
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(interactor, router, analytics, rxSchedulers, deeplinkChoice));
  }
}
