/*
 * Dagger factory that supplies the screen's OutOfPackageData by passing the current activity to
 * the module's provideData.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfPackageUseCreditModule_ProvideDataFactory implements Factory<OutOfPackageData> {
  private OutOfPackageUseCreditModule module;

  private Provider<OutOfPackageUseCreditActivity> activityProvider;

  @Override
  public OutOfPackageData get() {
    return provideData() ;
  }

  public OutOfPackageData provideData() {
    // The activity is fetched from its provider on each get() and handed to the module each time.
    return provideData(module, activityProvider.get());
  }

  public static OutOfPackageData provideData(OutOfPackageUseCreditModule instance,
       OutOfPackageUseCreditActivity activity) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideData(activity));
  }
}
