/*
 * Returns the router from the module's no-argument provideRouter, so get() needs no other
 * providers; a null router from the module throws rather than being handed out.
 */
package com.cylara.commonui.components.ui.networks.inject;

import com.cylara.commonui.components.ui.networks.router.NetworksRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworksFragmentModule_ProvideRouterFactory implements Factory<NetworksRouter> {
  private NetworksFragmentModule module;

  public NetworksFragmentModule_ProvideRouterFactory(NetworksFragmentModule module) {
    this.module = module;
  }

  @Override
  public NetworksRouter get() {
    return provideRouter(module);
  }

  public static NetworksRouter provideRouter(NetworksFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
