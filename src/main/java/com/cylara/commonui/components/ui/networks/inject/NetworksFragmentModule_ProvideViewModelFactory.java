/*
 * Assembles the networks view model from four inputs. get() resolves the interactor, the router,
 * the analytics and the deeplink choice string from their providers and passes them to the
 * module's provideViewModel. The static provideViewModel accepts already-built values for callers
 * holding them. Either path throws when the module returns null, so this factory never hands out a
 * null view model.
 */
package com.cylara.commonui.components.ui.networks.inject;

import com.cylara.commonui.components.ui.networks.analytics.NetworksAnalytics;
import com.cylara.commonui.components.ui.networks.interactor.NetworksInteractor;
import com.cylara.commonui.components.ui.networks.router.NetworksRouter;
import com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworksFragmentModule_ProvideViewModelFactory implements Factory<NetworksViewModel> {
  private NetworksFragmentModule module;

  private Provider<NetworksInteractor> interactorProvider;

  private Provider<NetworksRouter> routerProvider;

  private Provider<NetworksAnalytics> analyticsProvider;

  private Provider<String> deeplinkChoiceProvider;

  public NetworksFragmentModule_ProvideViewModelFactory(NetworksFragmentModule module,
      Provider<NetworksInteractor> interactorProvider, Provider<NetworksRouter> routerProvider,
      Provider<NetworksAnalytics> analyticsProvider, Provider<String> deeplinkChoiceProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.deeplinkChoiceProvider = deeplinkChoiceProvider;
  }

  @Override
  public NetworksViewModel get() {
    // Providers are read left to right, so the interactor is resolved first and the deeplink
    // choice last; if any of them throws, construction stops before the module is called.
    return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), deeplinkChoiceProvider.get());
  }

  public static NetworksViewModel provideViewModel(NetworksFragmentModule instance,
      NetworksInteractor interactor, NetworksRouter router, NetworksAnalytics analytics,
      String deeplinkChoice) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics, deeplinkChoice));
  }
}
