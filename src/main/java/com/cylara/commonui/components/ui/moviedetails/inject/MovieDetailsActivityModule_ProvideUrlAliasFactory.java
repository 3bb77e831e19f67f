/*
 * Resolves the URL alias string for the movie details screen. get() fetches the
 * MovieDetailsActivity from its provider at call time and asks the module to derive the alias from
 * that activity. The static form accepts an activity directly, and a null alias from the module
 * throws here instead of being returned.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import com.cylara.commonui.components.ui.moviedetails.view.MovieDetailsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MovieDetailsActivityModule_ProvideUrlAliasFactory implements Factory<String> {
  private MovieDetailsActivityModule module;

  private Provider<MovieDetailsActivity> activityProvider;

  public MovieDetailsActivityModule_ProvideUrlAliasFactory(MovieDetailsActivityModule module,
      Provider<MovieDetailsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideUrlAlias(module, activityProvider.get());
  }

  public static String provideUrlAlias(MovieDetailsActivityModule instance,
      MovieDetailsActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrlAlias(activity));
  }
}
