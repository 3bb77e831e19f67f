/*
 * Supplies SmartLockData: the module comes in through the constructor, and each get() calls its
 * provideSmartLockData, which takes no inputs and returns a new SmartLockData, after
 * Preconditions.checkNotNullFromProvides confirms it is not null.
 */
package com.cylara.commonui.components.ui.authentication.inject;

import com.cylara.commonui.components.ui.authentication.helper.SmartLockData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthActivityModule_ProvideSmartLockDataFactory implements Factory<SmartLockData> {
  private AuthActivityModule module;

  public AuthActivityModule_ProvideSmartLockDataFactory(AuthActivityModule module) {
    this.module = module;
  }

  @Override
  public SmartLockData get() {
    return provideSmartLockData();
  }

  public SmartLockData provideSmartLockData() {
    return provideSmartLockData(module);
  }

  public static SmartLockData provideSmartLockData(AuthActivityModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSmartLockData());
  }
}
