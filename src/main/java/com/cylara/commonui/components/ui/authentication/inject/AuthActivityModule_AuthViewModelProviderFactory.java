/*
 * Supplies the ViewModelHolder<AuthViewModel>: get() pulls an AuthViewModel from modelProvider,
 * hands it to the module's provideAuthViewModelHolder, and Preconditions.checkNotNullFromProvides
 * rejects a null holder. Nothing is cached, so each get() asks modelProvider again and wraps the
 * result in a new holder.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_AuthViewModelProviderFactory implements Factory<ViewModelHolder<AuthViewModel>> {
  private AuthActivityModule module;

  private Provider<AuthViewModel> modelProvider;

  public AuthActivityModule_AuthViewModelProviderFactory(AuthActivityModule module,
      Provider<AuthViewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ViewModelHolder<AuthViewModel> get() {
    return provideAuthViewModelHolder();
  }

  public ViewModelHolder<AuthViewModel> provideAuthViewModelHolder() {
    return provideAuthViewModelHolder(module, modelProvider.get());
  }

  /**
   * Takes the view model directly, so a holder can be built without going through a provider.
   */
  public static ViewModelHolder<AuthViewModel> provideAuthViewModelHolder(AuthActivityModule module,
      AuthViewModel model) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthViewModelHolder(model));
  }
}
