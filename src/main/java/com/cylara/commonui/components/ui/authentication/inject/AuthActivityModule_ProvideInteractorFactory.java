/*
 * Supplies AuthInteractor: each get() reads DataRepository and SchedulerProvider from their
 * providers and passes them to the module's provideInteractor, which builds an AuthInteractorImpl;
 * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideInteractorFactory implements Factory<AuthInteractor> {
  private AuthActivityModule module;

  private Provider<DataRepository> dataProvider;

  /**
   * Named after the module parameter; it yields the SchedulerProvider.
   */
  private Provider<SchedulerProvider> rxProvider;

  @Override
  public AuthInteractor get() {
    return provideInteractor();
  }

  public AuthInteractor provideInteractor() {
    return provideInteractor(module, dataProvider.get(), rxProvider.get());
  }

  public static AuthInteractor provideInteractor(AuthActivityModule module,
      DataRepository repository, SchedulerProvider rxProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideInteractor(repository, rxProvider));
  }
}
