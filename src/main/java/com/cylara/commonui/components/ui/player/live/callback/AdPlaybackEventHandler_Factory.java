/*
 * Creates AdPlaybackEventHandler objects for Dagger from three providers: the player data, the
 * player event subject and the live analytics. get() resolves all three on each call and hands
 * them to newInstance. newInstance can also be called directly when the values are already at
 * hand, and create only wraps the providers.
 */
package com.cylara.commonui.components.ui.player.live.callback;

import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPlaybackEventHandler_Factory implements Factory<AdPlaybackEventHandler> {
  private final Provider<LivePlayerData> data;

  private final Provider<LivePlayerEventsSubject> subject;

  private final Provider<LivePlayerAnalytics> analytics;

  public AdPlaybackEventHandler_Factory(Provider<LivePlayerData> data,
      Provider<LivePlayerEventsSubject> subject, Provider<LivePlayerAnalytics> analytics) {
    this.data = data;
    this.subject = subject;
    this.analytics = analytics;
  }

  @Override
  public AdPlaybackEventHandler get() {
    // A new handler is built on every get(). Whether handlers share data or subject depends on how
    // those providers are bound.
    return newInstance(data.get(), subject.get(), analytics.get());
  }

  public static AdPlaybackEventHandler_Factory create(Provider<LivePlayerData> data,
      Provider<LivePlayerEventsSubject> subject, Provider<LivePlayerAnalytics> analytics) {
    return new AdPlaybackEventHandler_Factory(data, subject, analytics);
  }

  public static AdPlaybackEventHandler newInstance(LivePlayerData data,
      LivePlayerEventsSubject subject, LivePlayerAnalytics analytics) {
    return new AdPlaybackEventHandler(data, subject, analytics);
  }
}
