/*
 * Supplies the gradient background event by calling the module's provider method, and Dagger's
 * Preconditions check rejects a null result.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowDetailsActivityModule_ProvideGradientBackgroundObservableFactory implements Factory<GradientBackgroundEvent> {
  private ShowDetailsActivityModule module;

  @Override
  public GradientBackgroundEvent get() {
    return provideGradientBackgroundObservable();
  }

  public GradientBackgroundEvent provideGradientBackgroundObservable() {
    return provideGradientBackgroundObservable(module);
  }

  /**
   * Callers can use this static form with any module instance directly; a null return from the
   * module throws instead of being injected.
   */
  public static GradientBackgroundEvent provideGradientBackgroundObservable(ShowDetailsActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGradientBackgroundObservable());
  }
}
