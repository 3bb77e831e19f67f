/*
 * Hands out the router chosen by the module's no-argument provideRouter, so get() needs only the
 * module kept at construction; a null router from the module is rejected with an exception rather
 * than being returned.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import com.cylara.commonui.components.ui.moviedetails.router.MovieDetailsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MovieDetailsActivityModule_ProvideRouterFactory implements Factory<MovieDetailsRouter> {
  private MovieDetailsActivityModule module;

  public MovieDetailsActivityModule_ProvideRouterFactory(MovieDetailsActivityModule module) {
    this.module = module;
  }

  @Override
  public MovieDetailsRouter get() {
    return provideRouter(module);
  }

  public static MovieDetailsRouter provideRouter(MovieDetailsActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
