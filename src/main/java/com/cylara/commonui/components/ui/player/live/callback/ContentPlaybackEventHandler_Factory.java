/*
 * Builds ContentPlaybackEventHandler for Dagger from five providers: player data, event subject,
 * analytics, caption-track use case and next-program finder. get() reads every provider once per
 * call and passes the values to newInstance in constructor order, while create only wraps the
 * providers. Each new handler subscribes to the event subject in its constructor, so every get()
 * adds another START_LOADING subscriber to whichever subject the provider returns.
 */
package com.cylara.commonui.components.ui.player.live.callback;

import com.cylara.app.feature.multicc.logic.domain.CaptionTracksUseCase;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPlaybackEventHandler_Factory implements Factory<ContentPlaybackEventHandler> {
  private final Provider<LivePlayerData> data;

  private final Provider<LivePlayerEventsSubject> subject;

  private final Provider<LivePlayerAnalytics> analytics;

  private final Provider<CaptionTracksUseCase> trackUseCase;

  private final Provider<NextProgramItemFinder> nextProgramFinder;

  public ContentPlaybackEventHandler_Factory(Provider<LivePlayerData> data,
      Provider<LivePlayerEventsSubject> subject, Provider<LivePlayerAnalytics> analytics,
      Provider<CaptionTracksUseCase> trackUseCase,
      Provider<NextProgramItemFinder> nextProgramFinder) {
    this.data = data;
    this.subject = subject;
    this.analytics = analytics;
    this.trackUseCase = trackUseCase;
    this.nextProgramFinder = nextProgramFinder;
  }

  @Override
  public ContentPlaybackEventHandler get() {
    // The argument order must follow the constructor: trackUseCase comes before nextProgramFinder,
    // even though the constructor stores them in the opposite order.
    return newInstance(data.get(), subject.get(), analytics.get(), trackUseCase.get(), nextProgramFinder.get());
  }

  public static ContentPlaybackEventHandler_Factory create(Provider<LivePlayerData> data,
      Provider<LivePlayerEventsSubject> subject, Provider<LivePlayerAnalytics> analytics,
      Provider<CaptionTracksUseCase> trackUseCase,
      Provider<NextProgramItemFinder> nextProgramFinder) {
    return new ContentPlaybackEventHandler_Factory(data, subject, analytics, trackUseCase, nextProgramFinder);
  }

  public static ContentPlaybackEventHandler newInstance(LivePlayerData data,
      LivePlayerEventsSubject subject, LivePlayerAnalytics analytics, CaptionTracksUseCase trackUseCase,
      NextProgramItemFinder nextProgramFinder) {
    // Can be called directly when the values are already resolved. The subscription to the subject
    // happens inside this constructor call.
    return new ContentPlaybackEventHandler(data, subject, analytics, trackUseCase, nextProgramFinder);
  }
}
