/*
 * Wires the module's playback-status handler into the injection graph. get() resolves
 * LivePlayerData, LivePlayerEventsSubject and LivePlayerAnalytics, passes them in that order to
 * the module, and returns the listener after a null check. Both create() and the constructor
 * produce the same factory.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AdsManager2.PlaybackStatusListener from three dependencies. The providers are only
 * stored at construction, and nothing is resolved until get() runs.
 */
public final class LivePlayerFragmentModule_ProvidePlaybackStatusEventHandlerFactory implements Factory<AdsManager2.PlaybackStatusListener> {
  /**
   * The module instance whose providePlaybackStatusEventHandler builds the listener; it is kept
   * for the factory's lifetime and never replaced.
   */
  private final LivePlayerFragmentModule module;

  private final Provider<LivePlayerData> dataProvider;

  private final Provider<LivePlayerEventsSubject> eventsSubjectProvider;

  private final Provider<LivePlayerAnalytics> analyticsProvider;

  public LivePlayerFragmentModule_ProvidePlaybackStatusEventHandlerFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerData> dataProvider, Provider<LivePlayerEventsSubject> eventsSubjectProvider,
      Provider<LivePlayerAnalytics> analyticsProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.eventsSubjectProvider = eventsSubjectProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdsManager2.PlaybackStatusListener get() {
    // The three providers are resolved left to right each time get() is called, in the same order
    // the static helper declares its parameters.
    return providePlaybackStatusEventHandler(module, dataProvider.get(), eventsSubjectProvider.get(), analyticsProvider.get());
  }

  public static LivePlayerFragmentModule_ProvidePlaybackStatusEventHandlerFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerData> dataProvider,
      Provider<LivePlayerEventsSubject> eventsSubjectProvider, Provider<LivePlayerAnalytics> analyticsProvider) {
    return new LivePlayerFragmentModule_ProvidePlaybackStatusEventHandlerFactory(module, dataProvider, eventsSubjectProvider, analyticsProvider);
  }

  public static AdsManager2.PlaybackStatusListener providePlaybackStatusEventHandler(LivePlayerFragmentModule instance, LivePlayerData data,
      LivePlayerEventsSubject eventsSubject, LivePlayerAnalytics analytics) {
    // A null listener from the module ends in a NullPointerException here rather than being handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackStatusEventHandler(data, eventsSubject, analytics));
  }
}
