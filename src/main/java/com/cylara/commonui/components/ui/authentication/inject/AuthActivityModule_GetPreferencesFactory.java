/*
 * Supplies AuthPreferences: each get() takes the Application from applicationProvider and calls
 * the module's getPreferences, which constructs a new AuthPreferences, while
 * Preconditions.checkNotNullFromProvides rejects a null result. No instance is kept between calls.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import android.app.Application;

import com.cylara.authentication.preferences.AuthPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_GetPreferencesFactory implements Factory<AuthPreferences> {
  private AuthActivityModule module;

  private Provider<Application> applicationProvider;

  @Override
  public AuthPreferences get() {
    return getPreferences();
  }

  public AuthPreferences getPreferences() {
    return getPreferences(module, applicationProvider.get());
  }

  public static AuthPreferences getPreferences(AuthActivityModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.getPreferences(application));
  }
}
