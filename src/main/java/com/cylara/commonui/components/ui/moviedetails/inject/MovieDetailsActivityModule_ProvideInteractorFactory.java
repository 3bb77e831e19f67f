/*
 * Builds a MovieDetailsInteractor on demand. get() pulls a data repository, a scheduler provider
 * and a URL alias string from their providers at call time and hands them to the module's
 * provideInteractor, so the module decides the concrete type. The static provideInteractor lets a
 * caller pass ready values directly. Both paths refuse a null result from the module.
 */
package com.cylara.commonui.components.ui.moviedetails.inject;

import com.cylara.commonui.components.ui.moviedetails.interactor.MovieDetailsInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MovieDetailsActivityModule_ProvideInteractorFactory implements Factory<MovieDetailsInteractor> {
  private MovieDetailsActivityModule module;

  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<String> urlAliasProvider;

  public MovieDetailsActivityModule_ProvideInteractorFactory(MovieDetailsActivityModule module,
      Provider<DataRepository> dataRepositoryProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<String> urlAliasProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.urlAliasProvider = urlAliasProvider;
  }

  @Override
  public MovieDetailsInteractor get() {
    return provideInteractor(module, dataRepositoryProvider.get(), schedulerProvider.get(), urlAliasProvider.get());
  }

  public static MovieDetailsInteractor provideInteractor(MovieDetailsActivityModule instance,
      DataRepository dataRepository, SchedulerProvider schedulerProvider, String urlAlias) {
    // Throws a NullPointerException if the module method returns null, instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor(dataRepository, schedulerProvider, urlAlias));
  }
}
