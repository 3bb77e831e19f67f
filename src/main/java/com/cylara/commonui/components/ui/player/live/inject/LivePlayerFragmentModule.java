/*
 * Builds the objects that the live player screen needs. Each method either constructs one
 * dependency or returns one unchanged, and the factories in this package call these methods with
 * arguments taken from other providers. The fragment's arguments feed three small providers: the
 * deep-link part, the shelf machine name and the shelf-click flag. Those three values, together
 * with the interactor, feed provideLivePlayerData, whose LivePlayerData is requested by the
 * content-load, playback-status, window-auth and next-program providers and by the view model. The
 * five AdsManager2 listener providers are gathered into one LivePlayerCallbacksHandler, and the
 * view model receives that handler along with the other parts.
 */
package com.cylara.commonui.components.ui.player.live.inject;

import android.content.Context;

import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.cloudpathwrapper.AnalyticsTracker;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cloudpathwrapper.VideoAnalytics;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTrackerImpl;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalyticsImpl;
import com.cylara.commonui.components.ui.player.live.announcer.LiveAnnouncer;
import com.cylara.commonui.components.ui.player.live.announcer.LiveAnnouncerImpl;
import com.cylara.commonui.components.ui.player.live.callback.AdPlaybackEventHandler;
import com.cylara.commonui.components.ui.player.live.callback.ContentLoadEventHandler;
import com.cylara.commonui.components.ui.player.live.callback.ContentPlaybackEventHandler;
import com.cylara.commonui.components.ui.player.live.callback.LivePlayerCallbacksHandler;
import com.cylara.commonui.components.ui.player.live.callback.NextProgramItemFinder;
import com.cylara.commonui.components.ui.player.live.callback.NextProgramItemFinderImpl;
import com.cylara.commonui.components.ui.player.live.callback.PlaybackStatusEventHandler;
import com.cylara.commonui.components.ui.player.live.callback.WindowAuthEventHandler;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEvent;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractor;
import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractorImpl;
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter;
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouterImpl;
import com.cylara.commonui.components.ui.player.live.stillwatching.PlaybackControllerImpl;
import com.cylara.commonui.components.ui.player.live.stillwatching.StillWatchingDialogControllerImpl;
import com.cylara.commonui.components.ui.player.live.stillwatching.StillWatchingManager;
import com.cylara.commonui.components.ui.player.live.stillwatching.StillWatchingManagerImpl;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.data.DataRepository;
import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.ResourceProvider;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

/**
 * The class has no fields. A method that uses new gives a fresh object on every call, so whether
 * two consumers share an instance depends on how the injector scopes the binding, not on this
 * class.
 */
public class LivePlayerFragmentModule {

    /**
     * Both the still-watching manager and the view model ask for a router, and each call here
     * builds a new one.
     */
    LivePlayerRouter provideRouter() {
        return new LivePlayerRouterImpl();
    }

    /**
     * Builds three pieces. The dialog controller holds the fragment only through a WeakReference,
     * so it does not stop the fragment from being garbage-collected. The playback controller works
     * with the ads manager and the router. The duration comes from ConfigManager. The dialog
     * controller and the manager are both given the Android main-thread scheduler.
     */
    StillWatchingManager provideStillWatchingManager(LivePlayerFragment fragment, AdsManager2 adsManager, LivePlayerRouter router) {
        // The duration is read once, when the manager is built, and passed as a plain long. A
        // config change made later does not reach this manager instance.
        long durationException = ConfigManager.getInstance().getStillWatchingDuration();
        return new StillWatchingManagerImpl(new StillWatchingDialogControllerImpl(new WeakReference<>(fragment),  60_000L, AndroidSchedulers.mainThread()),
                new PlaybackControllerImpl(adsManager, router), durationException, AndroidSchedulers.mainThread());
    }

    /**
     * Every argument is passed straight through except analyticsTracker. The view model needs it
     * as an AnalyticsTracker, so the injected VideoAnalytics object must also be an
     * AnalyticsTracker, or construction fails with a ClassCastException.
     */
    LivePlayerViewModel provideViewModel(LivePlayerInteractor interactor,
                                         LivePlayerRouter router,
                                         LivePlayerAnalytics analytics,
                                         LivePlayerData livePlayerData,
                                         LivePlayerEventsSubject eventsSubject,
                                         LiveGuideEventsSubject guideEventsSubject,
                                         LivePlayerCallbacksHandler callbacksHandler,
                                         VideoAnalytics analyticsTracker,
                                         AdsManager2 adsManager,
                                         StillWatchingManager stillWatchingManager,
                                         LiveAnnouncer announcer,
                                         AccessibilityHelper accessibilityHelper) {
        return new LivePlayerViewModel(interactor, router, analytics, livePlayerData, eventsSubject, guideEventsSubject,
                callbacksHandler, (AnalyticsTracker) analyticsTracker, adsManager, stillWatchingManager, announcer, accessibilityHelper);
    }

    /**
     * Builds a new interactor each call. The interactor is later queried by provideLivePlayerData
     * for its loaded state, channel name, stored stream access name and analytic brand.
     */
    LivePlayerInteractor provideInteractor(
            DataRepository dataRepository,
            SchedulerProvider schedulerProvider) {
        return new LivePlayerInteractorImpl(dataRepository, schedulerProvider);
    }

    /**
     * The lambda captures the view model that was already built. Every call to the holder's lambda
     * therefore returns that same instance instead of creating another one.
     */
    ViewModelHolder<LivePlayerViewModel> wrapViewModel(LivePlayerViewModel viewModel) {
        return new ViewModelHolder<>(() -> viewModel);
    }

    /**
     * Picks a starting channel in priority order: the deep link, then the interactor's current
     * state, then the resource defaults. It then builds a Video and the LivePlayerData around it.
     * deepLinkPart must not be null, because isEmpty() is called on it; provideDeepLinkPart
     * returns "" instead of null.
     */
    LivePlayerData provideLivePlayerData(Context context,
                                         LivePlayerInteractor interactor,
                                         String deepLinkPart,
                                         String shelfMachineName,
                                         boolean fromShelfClick) {

        String defaultMediaGuid = "Live";
        // Both defaults read the same string resource. When neither a deep link nor a loaded
        // interactor is available, the channel and the stream access name end up equal.
        String defaultChannelId = context.getResources().getString(ResourceIds.StringIds.default_live_channel);
        String defaultStreamAccessName = context.getResources().getString(ResourceIds.StringIds.default_live_channel);

        String selectedChannel;
        String selectedStreamAccessName;

        // These two values are read before the branch, but only the loaded-interactor branch uses
        // them.
        String currentChannel = interactor.getChannelName();
        String currentStreamAccessName = interactor.getStoredStreamAccessName();

        // A non-empty deep link takes priority over everything else. Its channel is used with an
        // empty stream access name, and further down the data starts paused.
        boolean hasDeepLinkChannel = !deepLinkPart.isEmpty();
        if (hasDeepLinkChannel) {
            selectedChannel = deepLinkPart;
            selectedStreamAccessName = "";
        } else if (interactor.isLoaded()) {
            selectedChannel = currentChannel;
            selectedStreamAccessName = currentStreamAccessName;
        } else {
            selectedChannel = defaultChannelId;
            selectedStreamAccessName = defaultStreamAccessName;
        }

        Logger2.log("LivePlayerViewModule", "[provideLivePlayerData] #channel; selectedChannel: %s, selectedStreamAccessName: %s", selectedChannel, selectedStreamAccessName);

        // Analytics brand: the current channel's title, else the default live channel title
        String analyticsBrand = interactor.isLoaded()
                ? interactor.getAnalyticBrand()
                : context.getResources().getString(ResourceIds.StringIds.default_live_channel_title);

        // Every video built here gets guid "Live" and entity type "Live". Only the channel id, the
        // stream access name and the brand change with the branches above.
        Video video = new Video();
        video.setGuid(defaultMediaGuid);
        video.setChannelId(selectedChannel);
        video.setStreamAccessName(selectedStreamAccessName);
        video.setAnalyticBrand(analyticsBrand);
        video.setEntityType("Live");
        LivePlayerData livePlayerData = new LivePlayerData(video);
        // Paused is true exactly when a deep link was given. For example, deepLinkPart "news"
        // gives channel "news", an empty stream access name and paused true. An empty deepLinkPart
        // with a loaded interactor gives the interactor's channel and paused false.
        livePlayerData.setPaused(hasDeepLinkChannel);
        // The player data's own channel id is set to the resource default in all three branches,
        // separately from the channel chosen for the video.
        livePlayerData.setChannelId(defaultChannelId);
        // The shelf machine name becomes the guide id, and the shelf-click flag becomes the
        // ad-active flag. Both come unchanged from the fragment arguments.
        livePlayerData.setGuideId(shelfMachineName);
        livePlayerData.setAdActive(fromShelfClick);
        return livePlayerData;
    }

    LivePlayerEventsSubject provideEventsSubject() {
        return new LivePlayerEventsSubject();
    }

    /**
     * Bundles the five listeners into one handler. Each listener type has its own provider method
     * below, so swapping one handler means changing only that provider.
     */
    LivePlayerCallbacksHandler provideCallbacksHandler(AdsManager2.AdEventListener adPlaybackEventHandler,
                                                       AdsManager2.ContentLoadListener contentLoadHandler,
                                                       AdsManager2.ContentPlaybackListener contentPlaybackHandler,
                                                       AdsManager2.PlaybackStatusListener playbackStatusHandler,
                                                       AdsManager2.WindowAuthListener accessWindowAuth) {
        return new LivePlayerCallbacksHandler(adPlaybackEventHandler, contentLoadHandler, contentPlaybackHandler, playbackStatusHandler, accessWindowAuth);
    }


    /**
     * The content-load handler gets the shared player data, the events subject and a Context.
     */
    AdsManager2.ContentLoadListener provideContentLoadEventHandler(LivePlayerData livePlayerData,
                                                                   LivePlayerEventsSubject eventsSubject,
                                                                   Context context) {
        return new ContentLoadEventHandler(livePlayerData, eventsSubject, context);
    }

    /**
     * The playback-status handler also receives the player analytics, in addition to the player
     * data and the events subject.
     */
    AdsManager2.PlaybackStatusListener providePlaybackStatusEventHandler(LivePlayerData livePlayerData,
                                                                         LivePlayerEventsSubject eventsSubject,
                                                                         LivePlayerAnalytics playerAnalytics) {
        return new PlaybackStatusEventHandler(livePlayerData, eventsSubject, playerAnalytics);
    }

    AdsManager2.WindowAuthListener provideWindowAuthEventHandler(LivePlayerData livePlayerData) {
        return new WindowAuthEventHandler(livePlayerData);
    }

    /**
     * The guide subject is constructed with LiveGuideEvent.SHOW as its starting event.
     */
    LiveGuideEventsSubject provideGuideEventsSubject() {
        return new LiveGuideEventsSubject(LiveGuideEvent.SHOW);
    }

    AnalyticsTracker provideAnalyticsTracker() {
        return new AnalyticsTrackerImpl();
    }

    /**
     * Does not create an ads manager. It returns the one held by the CloudPathManager singleton.
     */
    AdsManager2 provideCloudPath() {
        return CloudPathManager.getInstance().getAdsManager();
    }

    /**
     * Reads the key "deep_link_part_2". A null argument bundle, a missing key or a null stored
     * value all give "", which provideLivePlayerData treats as having no deep link.
     */
    String provideDeepLinkPart(LivePlayerFragment fragment) {
        if (fragment.getArguments() != null) {
            return fragment.getArguments().getString("deep_link_part_2", "");
        }

        return "";
    }

    /**
     * Reads "shelfMachineName" with the same fallback to "". The result becomes the guide id in
     * provideLivePlayerData.
     */
    String provideShelfMachineName(LivePlayerFragment fragment) {
        if (fragment.getArguments() != null) {
            return fragment.getArguments().getString("shelfMachineName", "");
        }

        return "";
    }

    /**
     * Reads "fromShelfClick" and defaults to false when there is no bundle or no boolean under
     * that key. The result becomes the ad-active flag.
     */
    boolean provideFromShelfClick(LivePlayerFragment fragment) {
        if (fragment.getArguments() != null) {
            return fragment.getArguments().getBoolean("fromShelfClick", false);
        }

        return false;
    }

    LiveAnnouncer provideLiveAnnouncer(ResourceProvider resourceProvider) {
        return new LiveAnnouncerImpl(resourceProvider);
    }

    /**
     * The finder is given the player data, the same type that the callback handlers receive.
     */
    NextProgramItemFinder provideNextProgramItemFinder(LivePlayerData livePlayerData) {
        return new NextProgramItemFinderImpl(livePlayerData);
    }

    /**
     * A pass-through binding. The injector builds the concrete handler, and this method exposes it
     * under the AdsManager2 interface that LivePlayerCallbacksHandler asks for.
     */
    AdsManager2.AdEventListener provideAdPlaybackEventHandler(AdPlaybackEventHandler adPlaybackEventHandler) {
        return adPlaybackEventHandler;
    }

    /**
     * A pass-through like the one above, turning the concrete content-playback handler into an
     * AdsManager2.ContentPlaybackListener.
     */
    AdsManager2.ContentPlaybackListener provideContentPlaybackEventHandler(ContentPlaybackEventHandler handler) {
        return handler;
    }

    /**
     * A pass-through that lets consumers ask for the LivePlayerAnalytics interface while the
     * injector builds LivePlayerAnalyticsImpl.
     */
    LivePlayerAnalytics provideLivePlayerAnalytics(LivePlayerAnalyticsImpl impl) {
        return impl;
    }
}
