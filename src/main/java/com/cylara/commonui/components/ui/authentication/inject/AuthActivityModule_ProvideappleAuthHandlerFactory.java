/*
 * Supplies an AppleNbcAuthHandler built from AuthAnalytics and AuthPreferences. get() resolves the
 * analytics provider first and the preferences provider second, then passes both to the module's
 * provideappleAuthHandler. The static method here is spelled provideAppleAuthHandler, while the
 * module method it calls keeps the lowercase a, which matters when searching for either.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.helper.AppleNbcAuthHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideappleAuthHandlerFactory implements Factory<AppleNbcAuthHandler> {
    private AuthActivityModule module;

    private Provider<AuthAnalytics> analyticsProvider;

    private Provider<AuthPreferences> preferencesProvider;

    public AuthActivityModule_ProvideappleAuthHandlerFactory(AuthActivityModule module,
        Provider<AuthAnalytics> analyticsProvider, Provider<AuthPreferences> preferencesProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AuthActivityModule_ProvideappleAuthHandlerFactory create(AuthActivityModule module,
        Provider<AuthAnalytics> analyticsProvider, Provider<AuthPreferences> preferencesProvider) {
        return new AuthActivityModule_ProvideappleAuthHandlerFactory(module, analyticsProvider, preferencesProvider);
    }

    @Override
    public AppleNbcAuthHandler get() {
        return provideAppleAuthHandler(module, analyticsProvider.get(), preferencesProvider.get());
    }

    /**
     * Rejects a null handler from the module with a NullPointerException, so get() either returns
     * a handler or throws. The same holds when either provider throws before the module is
     * reached.
     */
    public static AppleNbcAuthHandler provideAppleAuthHandler(AuthActivityModule instance,
        AuthAnalytics analytics, AuthPreferences preferences) {
        AppleNbcAuthHandler provided = instance.provideappleAuthHandler(analytics, preferences);
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
