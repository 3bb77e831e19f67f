/*
 * Supplies the movie details analytics object. get() reads the Application from its provider each
 * time it is called and passes it to the module's provideShowDetailsAnalytics. Both get() and the
 * static method end in the same null check, so a module that returns null fails here with an
 * exception instead of handing null onward.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.moviedetails.analytics.MovieDetailsAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MovieDetailsActivityModule_ProvideShowDetailsAnalyticsFactory implements Factory<MovieDetailsAnalytics> {
  private MovieDetailsActivityModule module;

  private Provider<Application> applicationProvider;

  public MovieDetailsActivityModule_ProvideShowDetailsAnalyticsFactory(
      MovieDetailsActivityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MovieDetailsAnalytics get() {
    return provideShowDetailsAnalytics(module, applicationProvider.get());
  }

  public static MovieDetailsAnalytics provideShowDetailsAnalytics(MovieDetailsActivityModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowDetailsAnalytics(application));
  }
}
