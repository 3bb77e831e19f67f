/*
 * Supplies the show details analytics. get() takes the Application from its provider and passes
 * it, with the module, to the static method. That method asks the module to build the analytics
 * and rejects a null result.
 */
package com.cylara.commonui.components.ui.showdetails.inject;

import android.app.Application;

import com.cylara.commonui.components.ui.showdetails.analytics.ShowDetailsAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowDetailsActivityModule_ProvideShowDetailsAnalyticsFactory implements Factory<ShowDetailsAnalytics> {
  private ShowDetailsActivityModule module;

  /**
   * Source of the Application that is handed to the module on each get().
   */
  private Provider<Application> application;

  @Override
  public ShowDetailsAnalytics get() {
    return provideShowDetailsAnalytics();
  }

  public ShowDetailsAnalytics provideShowDetailsAnalytics() {
    return provideShowDetailsAnalytics(module, application.get());
  }

  public static ShowDetailsAnalytics provideShowDetailsAnalytics(ShowDetailsActivityModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowDetailsAnalytics(application));
  }
}
