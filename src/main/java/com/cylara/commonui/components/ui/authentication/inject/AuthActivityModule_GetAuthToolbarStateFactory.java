/*
 * Supplies AuthToolbarState by taking AuthData from dataProvider and passing it to the module's
 * getAuthToolbarState; a null return makes Preconditions.checkNotNullFromProvides throw
 * NullPointerException. Each get() fetches AuthData anew and builds a new toolbar state.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.helper.AuthData;
import com.cylara.commonui.components.ui.authentication.helper.AuthToolbarState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_GetAuthToolbarStateFactory implements Factory<AuthToolbarState> {
  private AuthActivityModule module;

  private Provider<AuthData> dataProvider;

  @Override
  public AuthToolbarState get() {
    return getAuthToolbarState();
  }

  public AuthToolbarState getAuthToolbarState() {
    return getAuthToolbarState(module, dataProvider.get());
  }

  public static AuthToolbarState getAuthToolbarState(AuthActivityModule module, AuthData data) {
    return Preconditions.checkNotNullFromProvides(module.getAuthToolbarState(data));
  }
}
