/*
 * Supplies AuthData by reading it through the module's provideAuthData from the AuthActivity that
 * activityProvider returns. If that activity's intent lacks the auth_activity_data extra, the
 * module returns null and Preconditions.checkNotNullFromProvides throws NullPointerException here.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.helper.AuthData;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideAuthDataFactory implements Factory<AuthData> {
  private AuthActivityModule module;

  private Provider<AuthActivity> activityProvider;

  @Override
  public AuthData get() {
    return provideAuthData();
  }

  public AuthData provideAuthData() {
    return provideAuthData(module, activityProvider.get());
  }

  public static AuthData provideAuthData(AuthActivityModule module, AuthActivity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthData(activity));
  }
}
