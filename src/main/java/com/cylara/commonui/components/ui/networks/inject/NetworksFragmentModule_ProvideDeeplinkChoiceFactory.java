/*
 * Derives the deeplink choice string from the networks fragment. get() resolves the fragment from
 * its provider at call time and asks the module to extract the value. The string goes to consumers
 * as is, but a null result from the module throws here.
 */
package com.cylara.commonui.components.ui.networks.inject;

import com.cylara.commonui.components.ui.networks.view.NetworksFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworksFragmentModule_ProvideDeeplinkChoiceFactory implements Factory<String> {
  private NetworksFragmentModule module;

  private Provider<NetworksFragment> fragmentProvider;

  public NetworksFragmentModule_ProvideDeeplinkChoiceFactory(NetworksFragmentModule module,
      Provider<NetworksFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideDeeplinkChoice(module, fragmentProvider.get());
  }

  public static String provideDeeplinkChoice(NetworksFragmentModule instance,
      NetworksFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeeplinkChoice(fragment));
  }
}
