/*
 * Supplies the auth-screen analytics. createMainAnalytics fetches the Application from its
 * provider, and the static provideMainAnalytics asks the module to build the analytics from it,
 * throwing if the module returns null. The Application matches what the analytics implementation's
 * constructor takes, but which implementation is returned is decided by the module.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.analytics.OutOfPackageNbcAuthAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageNbcAuthModule_ProvideMainAnalyticsFactory implements Factory {
    /**
     * The Application provider.
     */
    private Provider<Application> applicationProvider;
    private OutOfPackageNbcAuthModule module;

    public OutOfPackageNbcAuthModule_ProvideMainAnalyticsFactory(OutOfPackageNbcAuthModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static OutOfPackageNbcAuthModule_ProvideMainAnalyticsFactory create(OutOfPackageNbcAuthModule module, Provider<Application> applicationProvider) {
        return new OutOfPackageNbcAuthModule_ProvideMainAnalyticsFactory(module, applicationProvider);
    }

    @Override
    public Object get() {
        // Returns a plain Object because the raw Factory type is implemented, so callers cast to
        // the analytics interface.
        return createMainAnalytics();
    }

    /**
     * Create main analytics.
     *
     * @return main analytics
     */
    public OutOfPackageNbcAuthAnalytics createMainAnalytics() {
        // The Application is requested from its provider on every call rather than cached in this
        // factory.
        return provideMainAnalytics(this.module, this.applicationProvider.get());
    }

    /**
     * Create analytics.
     *
     * @param instance the instance
     * @param app      the application
     * @return analytics
     */
    public static OutOfPackageNbcAuthAnalytics provideMainAnalytics(OutOfPackageNbcAuthModule instance, Application app) {
        // A null result from the module surfaces here as a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideMainAnalytics(app));
    }

}
