/*
 * Builds the LivePlayerViewModel from twelve dependencies plus the module, making it the widest
 * consumer among these factories. The constructor stores one provider per dependency and resolves
 * nothing. get() resolves all twelve in a fixed order and hands them by position to the static
 * provideViewModel, which calls the module's provideViewModel in that same order and rejects a
 * null result. Several of these inputs, including the router, the AdsManager2 player,
 * VideoAnalytics and the StillWatchingManager, are types that other factories in this package also
 * produce.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.cloudpathwrapper.VideoAnalytics;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.announcer.LiveAnnouncer;
import com.cylara.commonui.components.ui.player.live.callback.LivePlayerCallbacksHandler;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractor;
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter;
import com.cylara.commonui.components.ui.player.live.stillwatching.StillWatchingManager;
import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivePlayerFragmentModule_ProvideViewModelFactory implements Factory<LivePlayerViewModel> {
  private final LivePlayerFragmentModule module;

  /**
   * The interactor comes first in every argument list of this factory, and each list keeps the
   * same order from interactor through accessibility.
   */
  private final Provider<LivePlayerInteractor> interactorProvider;

  private final Provider<LivePlayerRouter> routerProvider;

  private final Provider<LivePlayerAnalytics> analyticsProvider;

  private final Provider<LivePlayerData> dataProvider;

  private final Provider<LivePlayerEventsSubject> eventsSubjectProvider;

  /**
   * This provider yields LiveGuideEventsSubject and is separate from eventsSubjectProvider, which
   * yields LivePlayerEventsSubject. Both are passed to the view model.
   */
  private final Provider<LiveGuideEventsSubject> guideEventsSubjectProvider;

  private final Provider<LivePlayerCallbacksHandler> callbacksHandlerProvider;

  /**
   * This provider supplies VideoAnalytics, a different type from the LivePlayerAnalytics behind
   * analyticsProvider. The view model receives both.
   */
  private final Provider<VideoAnalytics> videoAnalyticsProvider;

  private final Provider<AdsManager2> videoPlayerProvider;

  private final Provider<StillWatchingManager> stillWatchingManagerProvider;

  private final Provider<LiveAnnouncer> announcerProvider;

  private final Provider<AccessibilityHelper> accessibilityProvider;

  /**
   * The constructor only assigns the thirteen fields, so building the factory has no side effects
   * and creates none of the dependency instances.
   */
  public LivePlayerFragmentModule_ProvideViewModelFactory(LivePlayerFragmentModule module,
      Provider<LivePlayerInteractor> interactorProvider, Provider<LivePlayerRouter> routerProvider,
      Provider<LivePlayerAnalytics> analyticsProvider, Provider<LivePlayerData> dataProvider,
      Provider<LivePlayerEventsSubject> eventsSubjectProvider,
      Provider<LiveGuideEventsSubject> guideEventsSubjectProvider,
      Provider<LivePlayerCallbacksHandler> callbacksHandlerProvider,
      Provider<VideoAnalytics> videoAnalyticsProvider, Provider<AdsManager2> videoPlayerProvider,
      Provider<StillWatchingManager> stillWatchingManagerProvider,
      Provider<LiveAnnouncer> announcerProvider,
      Provider<AccessibilityHelper> accessibilityProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.dataProvider = dataProvider;
    this.eventsSubjectProvider = eventsSubjectProvider;
    this.guideEventsSubjectProvider = guideEventsSubjectProvider;
    this.callbacksHandlerProvider = callbacksHandlerProvider;
    this.videoAnalyticsProvider = videoAnalyticsProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.stillWatchingManagerProvider = stillWatchingManagerProvider;
    this.announcerProvider = announcerProvider;
    this.accessibilityProvider = accessibilityProvider;
  }

  @Override
  public LivePlayerViewModel get() {
    // All twelve providers are called on every get(), left to right in the argument list. If any
    // provider throws, the later providers are not called and no view model is built.
    return provideViewModel(module, interactorProvider.get(), routerProvider.get(), analyticsProvider.get(), dataProvider.get(), eventsSubjectProvider.get(), guideEventsSubjectProvider.get(), callbacksHandlerProvider.get(), videoAnalyticsProvider.get(), videoPlayerProvider.get(), stillWatchingManagerProvider.get(), announcerProvider.get(), accessibilityProvider.get());
  }

  public static LivePlayerFragmentModule_ProvideViewModelFactory create(
      LivePlayerFragmentModule module, Provider<LivePlayerInteractor> interactorProvider,
      Provider<LivePlayerRouter> routerProvider, Provider<LivePlayerAnalytics> analyticsProvider,
      Provider<LivePlayerData> dataProvider, Provider<LivePlayerEventsSubject> eventsSubjectProvider,
      Provider<LiveGuideEventsSubject> guideEventsSubjectProvider,
      Provider<LivePlayerCallbacksHandler> callbacksHandlerProvider,
      Provider<VideoAnalytics> videoAnalyticsProvider, Provider<AdsManager2> videoPlayerProvider,
      Provider<StillWatchingManager> stillWatchingManagerProvider,
      Provider<LiveAnnouncer> announcerProvider,
      Provider<AccessibilityHelper> accessibilityProvider) {
    // The arguments follow the constructor's parameter order exactly.
    return new LivePlayerFragmentModule_ProvideViewModelFactory(module, interactorProvider, routerProvider, analyticsProvider, dataProvider, eventsSubjectProvider, guideEventsSubjectProvider, callbacksHandlerProvider, videoAnalyticsProvider, videoPlayerProvider, stillWatchingManagerProvider, announcerProvider, accessibilityProvider);
  }

  public static LivePlayerViewModel provideViewModel(LivePlayerFragmentModule instance,
      LivePlayerInteractor interactor, LivePlayerRouter router, LivePlayerAnalytics analytics,
      LivePlayerData data, LivePlayerEventsSubject eventsSubject,
      LiveGuideEventsSubject guideEventsSubject,
      LivePlayerCallbacksHandler callbacksHandler, VideoAnalytics videoAnalytics,
      AdsManager2 videoPlayer, StillWatchingManager stillWatchingManager,
      LiveAnnouncer announcer, AccessibilityHelper accessibility) {
    // The twelve instances are passed to the module's provideViewModel in the order they were
    // received. A null view model raises a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(interactor, router, analytics, data, eventsSubject, guideEventsSubject, callbacksHandler, videoAnalytics, videoPlayer, stillWatchingManager, announcer, accessibility));
  }
}
