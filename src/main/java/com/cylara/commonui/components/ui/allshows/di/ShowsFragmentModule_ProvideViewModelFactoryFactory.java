/*
 * Wraps a ShowsViewModel in a ViewModelHolder through ShowsFragmentModule.provideViewModelFactory.
 * The view model is pulled from its provider first, so building the holder also builds the view
 * model and everything it depends on.
 */
package com.cylara.commonui.components.ui.allshows.di;

import com.cylara.commonui.components.ui.allshows.viewmodel.ShowsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsFragmentModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<ShowsViewModel>> {
  private ShowsFragmentModule module;

  private Provider<ShowsViewModel> viewModelProvider;

  @Override
  public ViewModelHolder<ShowsViewModel> get() {
    return provideViewModelFactory();
  }

  public ViewModelHolder<ShowsViewModel> provideViewModelFactory() {
    return provideViewModelFactory(module, viewModelProvider.get());
  }

  public static ViewModelHolder<ShowsViewModel> provideViewModelFactory(ShowsFragmentModule module,
      ShowsViewModel viewModel) {
    // A null holder from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
