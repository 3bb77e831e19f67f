/*
 * Supplies ShowsAnalytics by fetching the Application from its provider and handing it to
 * ShowsFragmentModule.provideHomeAnalytics. The static overload lets a caller pass both arguments
 * directly without the stored fields.
 */
package com.cylara.commonui.components.ui.allshows.di;

import android.app.Application;

import com.cylara.commonui.components.ui.allshows.analytics.ShowsAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsFragmentModule_ProvideHomeAnalyticsFactory implements Factory<ShowsAnalytics> {
  private ShowsFragmentModule module;

  private Provider<Application> applicationProvider;

  @Override
  public ShowsAnalytics get() {
    return provideHomeAnalytics();
  }

  public ShowsAnalytics provideHomeAnalytics() {
    return provideHomeAnalytics(module, applicationProvider.get());
  }

  public static ShowsAnalytics provideHomeAnalytics(ShowsFragmentModule module, Application application) {
    // A null from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideHomeAnalytics(application));
  }
}
