/*
 * Dagger factory for the screen's router; it needs only the module, because provideRouter takes no
 * arguments.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject;

import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.router.OutOfPackageUseCreditRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfPackageUseCreditModule_ProvideRouterFactory implements Factory<OutOfPackageUseCreditRouter> {
  private OutOfPackageUseCreditModule module;

  @Override
  public OutOfPackageUseCreditRouter get() {
    return provideRouter() ;
  }

  public OutOfPackageUseCreditRouter provideRouter() {
    return provideRouter(module);
  }

  public static OutOfPackageUseCreditRouter provideRouter(OutOfPackageUseCreditModule instance) {
    // A null router from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
