/*
 * Supplies VideoAnalytics to the injection graph from the module alone; no other dependency is
 * resolved.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.VideoAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivePlayerFragmentModule_ProvideVideoAnalyticsFactory implements Factory<VideoAnalytics> {
  private final LivePlayerFragmentModule module;

  public LivePlayerFragmentModule_ProvideVideoAnalyticsFactory(LivePlayerFragmentModule module) {
    this.module = module;
  }

  @Override
  public VideoAnalytics get() {
    return provideVideoAnalytics(module);
  }

  public static LivePlayerFragmentModule_ProvideVideoAnalyticsFactory create(
      LivePlayerFragmentModule module) {
    return new LivePlayerFragmentModule_ProvideVideoAnalyticsFactory(module);
  }

  public static VideoAnalytics provideVideoAnalytics(LivePlayerFragmentModule instance) {
    // The module method called here is provideAnalyticsTracker, not one named after
    // VideoAnalytics. A null return makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTracker());
  }
}
