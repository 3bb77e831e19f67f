/*
 * Assembles the movie details view model from three collaborators. get() resolves the interactor,
 * the router and the analytics from their providers, in that order, and passes them to the
 * module's provideViewModel. The static provideViewModel takes the same pieces already built, for
 * callers that hold them. Both paths throw if the module returns null.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import com.cylara.commonui.components.ui.moviedetails.analytics.MovieDetailsAnalytics;
import com.cylara.commonui.components.ui.moviedetails.interactor.MovieDetailsInteractor;
import com.cylara.commonui.components.ui.moviedetails.router.MovieDetailsRouter;
import com.cylara.commonui.components.ui.moviedetails.viewmodel.MovieDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MovieDetailsActivityModule_ProvideViewModelFactory implements Factory<MovieDetailsViewModel> {
  private MovieDetailsActivityModule module;

  private Provider<MovieDetailsInteractor> interactorProvider;

  private Provider<MovieDetailsRouter> routerProvider;

  private Provider<MovieDetailsAnalytics> analyticsProvider;

  public MovieDetailsActivityModule_ProvideViewModelFactory(MovieDetailsActivityModule module,
      Provider<MovieDetailsInteractor> interactorProvider,
      Provider<MovieDetailsRouter> routerProvider,
      Provider<MovieDetailsAnalytics> analyticsProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MovieDetailsViewModel get() {
    // Any of these providers may itself run a factory, such as the interactor or router factory,
    // so one get() here can build the whole dependency chain beneath the view model.
    return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get());
  }

  public static MovieDetailsViewModel provideViewModel(MovieDetailsActivityModule instance,
      MovieDetailsInteractor interactor, MovieDetailsRouter router,
      MovieDetailsAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics));
  }
}
