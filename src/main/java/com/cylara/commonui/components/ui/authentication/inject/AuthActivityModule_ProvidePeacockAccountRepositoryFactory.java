/*
 * Supplies AccountRepository by passing the AccountService from remoteProvider to the module's
 * provideAccountRepository, which wraps it in a new AccountRepository. The static method's name
 * differs from the module method it calls, and the null check comes from
 * Preconditions.checkNotNullFromProvides.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.data.remote.AccountService;
import com.cylara.logic.dataaccess.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvidePeacockAccountRepositoryFactory implements Factory<AccountRepository> {
  private AuthActivityModule module;

  private Provider<AccountService> remoteProvider;

  @Override
  public AccountRepository get() {
    return providePeacockAccountRepository();
  }

  public AccountRepository providePeacockAccountRepository() {
    return providePeacockAccountRepository(module, remoteProvider.get());
  }

  public static AccountRepository providePeacockAccountRepository(AuthActivityModule module,
      AccountService remote) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountRepository(remote));
  }
}
