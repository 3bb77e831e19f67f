/*
 * Wraps the show details view model in a ViewModelHolder. get() fetches the view model from its
 * provider and asks the module to wrap it, and a null holder throws instead of being returned.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowDetailsActivityModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<ShowDetailsViewModel>> {
  private ShowDetailsActivityModule module;

  /**
   * Source of the view model that ends up inside the holder.
   */
  private Provider<ShowDetailsViewModel> viewModelProvider;

  @Override
  public ViewModelHolder<ShowDetailsViewModel> get() {
    return provideViewModelFactory();
  }

  public ViewModelHolder<ShowDetailsViewModel> provideViewModelFactory() {
    return provideViewModelFactory(module, viewModelProvider.get());
  }

  public static ViewModelHolder<ShowDetailsViewModel> provideViewModelFactory(
      ShowDetailsActivityModule instance, ShowDetailsViewModel viewModel2) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel2));
  }
}
