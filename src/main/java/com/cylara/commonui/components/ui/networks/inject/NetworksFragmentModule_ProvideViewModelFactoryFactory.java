/*
 * Wraps the networks view model in a ViewModelHolder. get() resolves the view model from its
 * provider and hands it to the module's provideViewModelFactory. The holder is the type callers
 * receive from this factory. A null holder returned by the module causes an exception here instead
 * of reaching them.
 */
package com.cylara.commonui.components.ui.networks.inject;

import com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworksFragmentModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<NetworksViewModel>> {
  private NetworksFragmentModule module;

  private Provider<NetworksViewModel> viewModelProvider;

  public NetworksFragmentModule_ProvideViewModelFactoryFactory(NetworksFragmentModule module,
      Provider<NetworksViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelHolder<NetworksViewModel> get() {
    return provideViewModelFactory(module, viewModelProvider.get());
  }

  public static ViewModelHolder<NetworksViewModel> provideViewModelFactory(
      NetworksFragmentModule instance, NetworksViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
  }
}
