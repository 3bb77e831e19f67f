/*
 * Wraps a movie details view model in a ViewModelHolder. get() resolves the view model from its
 * provider and passes it to the module's provideViewModelFactory. The holder, not the bare view
 * model, is the type this factory yields. As with the other factories here, a null holder from the
 * module causes an exception.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import com.cylara.commonui.components.ui.moviedetails.viewmodel.MovieDetailsViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MovieDetailsActivityModule_ProvideViewModelFactoryFactory implements Factory<ViewModelHolder<MovieDetailsViewModel>> {
  private MovieDetailsActivityModule module;

  private Provider<MovieDetailsViewModel> viewModelProvider;

  public MovieDetailsActivityModule_ProvideViewModelFactoryFactory(
      MovieDetailsActivityModule module, Provider<MovieDetailsViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelHolder<MovieDetailsViewModel> get() {
    return provideViewModelFactory(module, viewModelProvider.get());
  }

  public static ViewModelHolder<MovieDetailsViewModel> provideViewModelFactory(
      MovieDetailsActivityModule instance, MovieDetailsViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
  }
}
