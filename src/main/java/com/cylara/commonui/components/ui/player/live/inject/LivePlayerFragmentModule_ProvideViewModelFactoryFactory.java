/*
 * Wraps the LivePlayerViewModel in a ViewModelHolder through the module's wrapViewModel. The view
 * model provider is stored and resolved only when get() runs, so each request first obtains a view
 * model and then has the module wrap it. The holder is checked for null before it is returned.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<LivePlayerViewModel>> {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerViewModel> viewModelProvider;

  public LivePlayerFragmentModule_ProvideViewModelFactoryFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelHolder<LivePlayerViewModel> get() {
    // The view model is resolved from its provider before wrapping. Whether a new one is built
    // each time depends on how that provider is bound.
    return provideViewModelFactory(module, viewModelProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideViewModelFactoryFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerViewModel> viewModelProvider) {
    return new LivePlayerFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
  }

  public static ViewModelHolder<LivePlayerViewModel> provideViewModelFactory(
      LivePlayerFragmentModule instance, LivePlayerViewModel viewModel) {
    // The module method is wrapViewModel even though this helper is named provideViewModelFactory.
    // A null holder triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.wrapViewModel(viewModel));
  }
}
