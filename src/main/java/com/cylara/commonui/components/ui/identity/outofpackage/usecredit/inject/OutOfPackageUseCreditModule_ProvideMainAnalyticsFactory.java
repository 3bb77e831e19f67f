/*
 * Dagger factory for the screen's analytics object, which the module builds from the Application.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.analytics.OutOfPackageUseCreditAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageUseCreditModule_ProvideMainAnalyticsFactory implements Factory<OutOfPackageUseCreditAnalytics> {
  private OutOfPackageUseCreditModule module;

  private Provider<Application> applicationProvider;

  @Override
  public OutOfPackageUseCreditAnalytics get() {
    return provideMainAnalytics() ;
  }

  public OutOfPackageUseCreditAnalytics provideMainAnalytics() {
    // The Application is read from its provider on every get().
    return provideMainAnalytics(module, applicationProvider.get());
  }

  public static OutOfPackageUseCreditAnalytics provideMainAnalytics(OutOfPackageUseCreditModule instance,
       Application application) {
    // A null analytics object from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMainAnalytics(application));
  }
}
