/*
 * Lets consumers depend on the LivePlayerAnalytics interface. Each get() takes the concrete
 * LivePlayerAnalyticsImpl from implProvider and returns it unchanged through the module's
 * pass-through, behind a non-null check.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalyticsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideLivePlayerAnalyticsFactory implements Factory {
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerAnalyticsImpl> implProvider;

  public LivePlayerFragmentModule_ProvideLivePlayerAnalyticsFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerAnalyticsImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LivePlayerAnalytics get() {
    // No new object is made here. Whether callers share one analytics instance depends entirely on
    // what implProvider returns.
    return provideLivePlayerAnalytics(module, implProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideLivePlayerAnalyticsFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerAnalyticsImpl> implProvider) {
    return new LivePlayerFragmentModule_ProvideLivePlayerAnalyticsFactory(module, implProvider);
  }

  public static LivePlayerAnalytics provideLivePlayerAnalytics(LivePlayerFragmentModule instance,
      LivePlayerAnalyticsImpl impl) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLivePlayerAnalytics(impl));
  }
}
