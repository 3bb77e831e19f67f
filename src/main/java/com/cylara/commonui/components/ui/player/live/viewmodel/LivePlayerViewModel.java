/*
 * Drives the live player screen. It keeps the guide that arrives through the page sections and
 * derives from it the current program, stream access name, brand title and logo for the selected
 * channel, which it writes into the shared LivePlayerData. subscribeEvents wires the player
 * controller's listeners, the live event stream, the sections observer and property callbacks on
 * LivePlayerData, and release undoes each of them, so the two are called in pairs. Page loads go
 * through loadContent and applyPage, and applyPage also pre-authorizes the first program of each
 * schedule with CloudPathManager. The stop paths in endPlayback and onPause are skipped while
 * CloudPath is not ready or a cast session is connected.
 */
package com.cylara.commonui.components.ui.player.live.viewmodel;

import android.content.SharedPreferences;
import android.location.Location;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.app.mvvm.SingleLiveEvent;
import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cloudpathwrapper.CloudPathState;
import com.cylara.cloudpathwrapper.mapper.ChannelMapper;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.analytics.LiveWatchesManager;
import com.cylara.commonui.components.ui.player.live.announcer.LiveAnnouncer;
import com.cylara.commonui.components.ui.player.live.callback.LivePlayerCallbacksHandler;
import com.cylara.commonui.components.ui.player.live.helper.GuideStreamFunctionsKt;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEvent;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractor;
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter;
import com.cylara.commonui.components.ui.player.live.stillwatching.StillWatchingManager;
import com.cylara.commonui.messages.CaptionsStateMessage;
import com.cylara.commonui.utils.DeviceInfoUtils;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.GuideData;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.data.model.api.bff.GuideResponse;
import com.cylara.data.model.api.bff.GuideStream;
import com.cylara.data.model.api.bff.Schedule2;
import com.cylara.data.model.api.bff.xy.XyFallback;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.ListenerRegistry;
import com.cylara.logic.model.ErrorType;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.playback_auth.preauth.model.PreAuthChannel;
import com.cylara.playback_auth.preauth.model.StreamAccessType;
import com.cylara.playback_auth.watches.WatchesStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * ViewModel for live player-specific fields
 */

public class LivePlayerViewModel extends BffViewModel<LivePlayerRouter, LivePlayerInteractor, LivePlayerAnalytics>
{
    /**
     * The guide currently shown. It is set only from onSectionsChanged and read by every guide
     * lookup in this class, and those lookups return null or -1 while it is unset.
     */
    private final MutableLiveData<GuideResponse> guideLiveData = new MutableLiveData<>();

    private final LivePlayerData livePlayerData;
    private final LivePlayerEventsSubject eventsSubject;
    private final LiveGuideEventsSubject guideEventsSubject;
    private final LivePlayerCallbacksHandler callbacksHandler;
    private final CloudPathState cloudPathState;
    /**
     * Player controller used for playback, listeners and the ad id, and exposed to the view
     * through getPlayerControllerState.
     */
    private final AdsManager2 playerController;
    private final StillWatchingManager stillWatchingManager;
    private final LiveAnnouncer announcer;
    private final AccessibilityHelper accessibilityState;

    /**
     * Its visible flag is what hasError reads; while that flag is set, taps on the player are
     * ignored.
     */
    private final ErrorType playerTimer = new ErrorType();

    /**
     * Loading flag exposed through getLoadingState and changed only through setLoading.
     */
    private ObservableBoolean loadingState = new ObservableBoolean();

    /**
     * One-shot event carrying the guide stream index that the check in checkNbcNewsNowLive
     * reported as not live.
     */
    private SingleLiveEvent<Integer> nbcNewsPosition = new SingleLiveEvent<>();

    /**
     * Emits a fresh Object after a scheduled guide refresh, so observers are notified even though
     * the value carries no data.
     */
    private MutableLiveData<Object> refreshTrigger = new MutableLiveData<>();
    /**
     * Published by setLiveChannelId with the video's stream access name after each channel change.
     */
    private MutableLiveData<String> streamAccessName = new MutableLiveData<>();

    /**
     * Receives a method reference rather than a value, so the manager reads the latest guide each
     * time it asks, or null while none has arrived.
     */
    private LiveWatchesManager watchesManager = new LiveWatchesManager(this::getGuideData);

    public LivePlayerViewModel(
            LivePlayerInteractor interactor,
            LivePlayerRouter router,
            LivePlayerAnalytics analytics,
            LivePlayerData livePlayerData,
            LivePlayerEventsSubject eventsSubject,
            LiveGuideEventsSubject guideEventsSubject,
            LivePlayerCallbacksHandler callbacksHandler,
            CloudPathState cloudPathState,
            AdsManager2 playerController,
            StillWatchingManager stillWatchingManager,
            LiveAnnouncer announcer,
            AccessibilityHelper accessibilityState
    ) {
        super(interactor, router, analytics);
        Logger2.debug("MobileLivePlayerVM", "<init> no args");

        this.livePlayerData = livePlayerData;
        this.eventsSubject = eventsSubject;
        this.guideEventsSubject = guideEventsSubject;
        this.callbacksHandler = callbacksHandler;
        this.cloudPathState = cloudPathState;
        this.playerController = playerController;
        this.stillWatchingManager = stillWatchingManager;
        this.announcer = announcer;
        this.accessibilityState = accessibilityState;

        // Runs last because it reads playerController, which would still be null before the
        // assignment above.
        initPlayerSettings();
    }

    /**
     * Returns the guide data of the current guide response, or null when no guide has been
     * received.
     */
    private GuideData getGuideData(){
        if(getGuideLiveData().getValue() != null){
            return getGuideLiveData().getValue().getGuideData();
        }

        return null;
    }

    @Override
    public void loadContent() {
        // loadPage returns false while a load is still running, so a second call is dropped
        // without publishing START_LOADING again.
        if (!loadPage()) {
            Logger2.warn("MobileLivePlayerVM", "[loadData] rejected (already in progress)");
            return;
        }

        Logger2.debug("MobileLivePlayerVM", "[loadData] no args");
        eventsSubject.publish(LivePlayerEvent.START_LOADING);
    }

    @Override
    protected void applyPage(BrandType page) throws IOException
    {
        Logger2.debug("MobileLivePlayerVM", "[onDataLoaded] #channel; page.type: %s", page.getPageType());

        // The base handling runs first. The steps after it derive the stream access name, brand
        // title and logo, device fields and pre-authorized channels from the guide in
        // guideLiveData. If the base call throws IOException, none of the later updates run.
        super.applyPage(page);
        updateStreamAccessName();
        updateBrandInfo();
        updateDeviceInfo();
        sendPreAuthChannels();
    }

    /**
     * Takes the current program for the selected channel and copies its stream access name into
     * the video. If the program, its data or the name is missing, it returns early and the
     * previous name stays. When a name is found, the program is also announced together with its
     * stream.
     */
    private void updateStreamAccessName()
    {
        GuideProgram program = getCurrentProgramForChannel();

        if ((program == null) || (program.getData() == null) || (program.getData().getStreamAccessName() == null))
            return;

        String streamAccessName = program.getData().getStreamAccessName();

        Logger2.debug("MobileLivePlayerVM", "[updateCurrentStreamAccessName] currentStreamAccessName: %s", streamAccessName);

        livePlayerData.getVideo().setStreamAccessName(streamAccessName);

        // stream is null when the guide has no stream for the program's channel, and is passed on
        // to the announcer as null.
        GuideStream stream = findStreamByChannelId(program.getData().getChannelId());

        announcer.announceProgram(program, stream);
    }

    private void sendPreAuthChannels() {
        // Builds one PreAuthChannel per first program of each schedule, holding the channel id,
        // its ChannelMapper mapping, the access type parsed from the stream access name, the title
        // and the rating. The whole list goes to CloudPathManager in one call, even when it is
        // empty.
        List<GuideProgram> list = GuideStreamFunctionsKt.getFirstProgramOfEachSchedule(guideLiveData.getValue());
        ArrayList<PreAuthChannel> channels = new ArrayList<>();

        for (GuideProgram program : list) {
            // Each program is expected to carry data, because its fields are read here without a
            // null check.
            String channelId = program.getData().getChannelId();

            channels.add(new PreAuthChannel(
                    channelId,
                    ChannelMapper.map(channelId),
                    StreamAccessType.from(program.getData().getStreamAccessName()),
                    program.getData().getProgramTitle(), program.getData().getRatingWithAdvisories()));
        }

        CloudPathManager.getInstance().preAuthorizeChannels(channels);
    }

    /**
     * Writes the white brand logo url into the title field and the brand display title into the
     * subtitle field. A null lookup leaves the earlier value in place instead of clearing it.
     */
    private void updateBrandInfo() {
        String logoUrl = getWhiteBrandLogoUrl(getCurrentChannelId());
        String displayTitle = getBrandDisplayTitle(getCurrentChannelId());

        if(logoUrl != null) {
            livePlayerData.setTitle(logoUrl);
        }

        if(displayTitle != null) {
            livePlayerData.setSubtitle(displayTitle);
        }
    }

    /**
     * Fills the channel name and program title fields with the device name and device type from
     * DeviceInfoUtils.
     */
    private void updateDeviceInfo() {
        livePlayerData.setChannelName(DeviceInfoUtils.getDeviceName());
        livePlayerData.setProgramTitle(DeviceInfoUtils.getDeviceType());
    }

    @Override
    public void subscribeEvents()
    {
        Logger2.debug("MobileLivePlayerVM", "[subscribeToEvents] no args");

        super.subscribeEvents();

        // Every handler comes from the same callbacksHandler, and release sets each of these five
        // listeners back to null.
        playerController.setAdEventListener(callbacksHandler.getAdHandler());
        playerController.setContentLoadListener(callbacksHandler.getContentLoadHandler());
        playerController.setContentPlaybackListener(callbacksHandler.getContentPlaybackHandler());
        playerController.setPlaybackStatusListener(callbacksHandler.getPlaybackStatusHandler());
        playerController.setMetadataListener(callbacksHandler.getMetadataHandler());

        subscribeToLivePlayerEvents();
        // observeForever has no lifecycle owner, so this observer stays registered until release
        // removes it.
        getSectionsLiveData().observeForever(sectionsObserver);
        // Captions changes go to streamStateCallback and video changes go to channelCallback. Both
        // callbacks are removed again in release.
        livePlayerData.getSubtitleOn().addOnPropertyChangedCallback(streamStateCallback);
        livePlayerData.getVideo().addOnPropertyChangedCallback(channelCallback);
    }

    @Override
    public void release() {
        Logger2.debug("MobileLivePlayerVM", "[clearSubscriptions] no args");

        super.release();

        // The casts give each null a listener type for its setter; together these calls undo the
        // wiring from subscribeEvents.
        playerController.setAdEventListener((AdsManager2.AdEventListener) null);
        playerController.setContentLoadListener((AdsManager2.ContentLoadListener) null);
        playerController.setContentPlaybackListener((AdsManager2.ContentPlaybackListener) null);
        playerController.setPlaybackStatusListener((AdsManager2.PlaybackStatusListener) null);
        playerController.setMetadataListener((AdsManager2.MetadataListener) null);

        // playingCallback is added in subscribeToLivePlayerEvents rather than in subscribeEvents,
        // so it is removed here together with the others.
        livePlayerData.getVisible().removeOnPropertyChangedCallback(playingCallback);
        getSectionsLiveData().removeObserver(sectionsObserver);
        livePlayerData.getSubtitleOn().removeOnPropertyChangedCallback(streamStateCallback);
        livePlayerData.getVideo().removeOnPropertyChangedCallback(channelCallback);
    }

    private void subscribeToLivePlayerEvents() {
        // The subscription is kept in the disposables, together with the refresh timers and live
        // checks of this class.
        getDisposables().add(eventsSubject.observe().subscribe(this::handleLivePlayerEvent));
        // Changes to the player's visibility drive play and pause through togglePlayPause.
        livePlayerData.getVisible().addOnPropertyChangedCallback(playingCallback);
    }

    private void handleLivePlayerEvent(LivePlayerEvent event) {
        Logger2.info("MobileLivePlayerVM", "[subscribeToLivePlayerEvents] livePlayerEvent: %s", event);

        // Only PLAY and NOT_AUTHORIZED are acted on. All other events, including START_LOADING and
        // the fade events this class publishes itself, pass through without effect here.
        switch (event) {
            case PLAY:
                playerController.resume();
                break;
            case NOT_AUTHORIZED:
                scheduleRefreshGuideOnProgramEnd();
                break;
        }
    }

    /**
     * Runs on a NOT_AUTHORIZED event: it waits until the currently running program ends, then
     * reloads the page and fires refreshTrigger.
     */
    private void scheduleRefreshGuideOnProgramEnd() {
        Logger2.info("MobileLivePlayerVM", "[scheduleRefreshGuideOnProgramEnd] no args");

        // Nothing is scheduled while no guide has arrived. Likewise, below, nothing is scheduled
        // when the running program or its end time is unknown.
        if (getGuideLiveData().getValue() == null || getGuideLiveData().getValue().getGuideData() == null) {
            return;
        }

        List<Schedule2> schedules = getGuideLiveData().getValue().getGuideData().getSchedules();
        // The program is chosen by CurrentlyRunningLiveProgramSelector from all schedules, for the
        // current video.
        GuideProgram program = CurrentlyRunningLiveProgramSelector.INSTANCE.findLiveProgram(schedules, livePlayerData.getVideo());

        if (program == null || program.getData() == null || program.getData().getEndTime() == null) {
            return;
        }

        // The delay is the time left until the end time. With the end 30 minutes ahead it is
        // 1,800,000 ms. With an end already past it is 0, so the refresh runs at once.
        long time = program.getData().getEndTime().getTime();

        // The tick is delivered on the main thread because refreshGuide calls
        // refreshTrigger.setValue, which must run there. Each NOT_AUTHORIZED event adds one more
        // timer.
        getDisposables().add(io.reactivex.Observable
                .timer(Math.max(0L, time - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> refreshGuide(tick), error -> onCoordinatorError(error)));
    }

    /**
     * The tick value is unused. loadContent may reject the reload if a load is already running,
     * but refreshTrigger fires either way.
     */
    private void refreshGuide(Long tick) {
        loadContent();
        refreshTrigger.setValue(new Object());
    }

    /**
     * Errors from the refresh timer are only logged, and no new timer is scheduled.
     */
    private static void onCoordinatorError(Throwable error) {
        Logger2.error("MobileLivePlayerVM", error, "[scheduleRefreshGuideOnProgramEnd] failed: %s", error);
    }

    /**
     * Checks authorization for the channel and stream access name currently held in
     * livePlayerData, through the interactor; in LivePlayerInteractorImpl that is
     * CloudPathManager's authorizer.
     */
    public Single<Boolean> hasCoordinator() {
        return checkLiveAuthorization(livePlayerData.getVideoChannelId(), livePlayerData.getStreamAccessName());
    }

    public Single<Boolean> checkLiveAuthorization(String channelId, String streamAccessName) {
        return getInteractor().checkCloudPathAuth(channelId, streamAccessName);
    }

    private AdsManager2 getPlayerController() {
        return playerController;
    }

    /**
     * Called from the constructor. clearPlaybackSelection later sets the ad id back to null.
     */
    private void initPlayerSettings() {
        livePlayerData.setAdId(getPlayerController().getAdId());
    }

    /**
     * Connects the shared CloudPathState to the player and resets the overlay flags. Captions
     * start in the state last saved by saveCaptionsPreference, or off when nothing was saved.
     */
    public void observeCoordinatorEvents() {
        playerController.setCloudPathState(cloudPathState);

        livePlayerData.setLoadingAd(false);
        livePlayerData.setSubtitleExists(true);
        livePlayerData.setSubtitleOn(getCaptionsPreference());
    }

    /**
     * Called from playingCallback with the new visibility. Visible means play and restart the
     * still watching timer; hidden means pause and stop it. Unlike pausePlayback, it does not
     * check whether CloudPath is ready.
     */
    private void togglePlayPause(boolean isPlaying) {
        Logger2.debug("MobileLivePlayerVM", "[playPausePlayer] isPlaying: %s", isPlaying);

        if (isPlaying) {
            playerController.play();
            stillWatchingManager.start();
        } else {
            playerController.pause();
            stillWatchingManager.stop();
        }
    }

    public void observeVideoClicks() {
        Logger2.debug("MobileLivePlayerVM", "[fadeInControls] no args");
        // handleLivePlayerEvent ignores this event, so only other subscribers of the events
        // subject react to it.
        eventsSubject.publish(LivePlayerEvent.FADE_IN_CONTROLS);
    }

    public void observePlaylistClicks() {
        Logger2.debug("MobileLivePlayerVM", "[fadeOutControls] no args");
        eventsSubject.publish(LivePlayerEvent.FADE_OUT_CONTROLS);
    }

    /**
     * Handles a tap on the player. The still watching timer restarts on every tap, but the
     * controls only toggle when no ad is playing and no error is shown. Visible controls fade out
     * and hidden ones fade in.
     */
    public void observeSeriesClicks() {
        boolean handleTap = shouldHandleTap();

        Logger2.debug("MobileLivePlayerVM", "[playerTapped] shouldHandleTap: %s", handleTap);

        stillWatchingManager.start();

        if (!handleTap) return;

        if (livePlayerData.getControlsVisible().get()) {
            observePlaylistClicks();
        } else {
            observeVideoClicks();
        }
    }

    public void onViewStop() {
        Logger2.debug("MobileLivePlayerVM", "[onViewStop] no args");
        endPlayback();
    }

    /**
     * Stops and releases the player and stops the still watching timer, unless CloudPath is not
     * ready or a cast session is connected. For example, with CloudPath ready and a cast session
     * connected, it only logs and returns, so playback on the cast device goes on.
     */
    private void endPlayback() {
        boolean cloudPathReady = CloudPathManager.getInstance().isReady();
        boolean chromecastConnected = ChromecastData.getInstance().isChromecastConnected();

        if (!cloudPathReady || chromecastConnected) {
            Logger2.warn("MobileLivePlayerVM", "[endPlayback] rejected; isCloudPathReady: %s, isChromecastConnected: %s",
                    cloudPathReady, chromecastConnected);
            return;
        }

        Logger2.debug("MobileLivePlayerVM", "[endPlayback] no args");

        playerController.stop();
        playerController.release();
        stillWatchingManager.stop();
    }

    private boolean hasError() {
        return playerTimer.visible.get();
    }

    private boolean isPlayerLocked() {
        return livePlayerData.getAdPlaying().get();
    }

    /**
     * A tap counts only when isPlayerLocked, which means an ad is playing, and hasError are both
     * false.
     */
    private boolean shouldHandleTap() {
        return !isPlayerLocked() && !hasError();
    }

    /**
     * Only the first section is inspected, and it becomes the guide only when its component type
     * is GUIDE. A list led by any other component leaves the previous guide in place.
     */
    private void onSectionsChanged(List sections) {
        Logger2.debug("MobileLivePlayerVM", "[sectionsObserver.onChanged] sections.size: %s",
                sections != null ? sections.size() : -1);

        if (sections == null || sections.isEmpty()) return;

        BffComponent component = (BffComponent)sections.get(0);

        if (component.getComponent() != BffComponent.ComponentType.GUIDE) return;

        // The cast relies on every GUIDE component being a GuideResponse. Each new guide starts
        // another live check.
        guideLiveData.setValue((GuideResponse)component);

        checkNbcNewsNowLive();
    }

    /**
     * Held in a field so that release removes the same instance that subscribeToLivePlayerEvents
     * added.
     */
    private final Observable.OnPropertyChangedCallback playingCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            togglePlayPause(livePlayerData.getVisible().get());
        }
    };

    public LiveData<Object> getRefreshTrigger() {
        return refreshTrigger;
    }

    /**
     * Held in a field so that release can remove the same observer instance that was passed to
     * observeForever.
     */
    private final Observer<List<BffComponent>> sectionsObserver =  list -> onSectionsChanged(list);

    public LiveData<GuideResponse> getGuideLiveData() {
        return guideLiveData;
    }

    public void setLiveChannelId(String channelId) {
        Logger2.info("MobileLivePlayerVM", "[setLiveChannelId] #channel; channelId: %s", channelId);
        // The channel is set first because updateStreamAccessName and updateBrandInfo read the
        // current channel back from livePlayerData.
        livePlayerData.getVideo().setChannelId(channelId);
        updateStreamAccessName();
        updateBrandInfo();
        // Publishes the access name now held by the video. This is the previous name when the new
        // channel's program had none.
        streamAccessName.setValue(livePlayerData.getVideo().getStreamAccessName());
    }

    public void setAnalyticBrand(String brand) {
        livePlayerData.getVideo().setAnalyticBrand(brand);
    }

    /**
     * Restores the channel stored by the interactor, but only when one has been stored. With
     * LivePlayerInteractorImpl that is the id written by persistCurrentChannel.
     */
    public void loadStreamIfAvailable() {
        if (isInteractorReady()) {
            setLiveChannelId(getInteractor().getChannelName());
        }
    }

    /**
     * Writes the video's channel id and stream access name together. With
     * LivePlayerInteractorImpl, these are what isInteractorReady, getChannelName and
     * getStoredStreamAccessName read later.
     */
    public void persistCurrentChannel() {
        getInteractor().setChannelAndStream(livePlayerData.getVideo().getChannelId(), livePlayerData.getVideo().getStreamAccessName());
    }

    public void reportAnalyticBrand() {
        getInteractor().setAnalyticBrand(livePlayerData.getVideo().getAnalyticBrand());
    }

    public boolean isInteractorReady() {
        return getInteractor().isLoaded();
    }

    /**
     * Watches tracking is cancelled on every pause. With a cast session connected nothing else
     * happens, not even the playback handler reset. Otherwise, when CloudPath is ready, a
     * finishing screen stops and releases the player while a paused screen moves it to the
     * background, and in both cases the still watching timer stops. The content playback handler
     * is reset even when CloudPath is not ready.
     */
    public void onPause(boolean isFinishing) {
        boolean isCastConnected = playerController.isChromecastConnected();

        Logger2.debug("MobileLivePlayerVM", "[onPause] isFinishing: %s, isChromeCastConnected: %s",
                isFinishing, isCastConnected);

        stopWatchesTracking();

        if (isCastConnected) return;

        if (CloudPathManager.getInstance().isReady()) {
            if(isFinishing) {
                playerController.stop();
                playerController.release();
            } else {
                playerController.setInBackground(true);
            }
            stillWatchingManager.stop();
        }

        callbacksHandler.getContentPlaybackHandler().reset();
    }

    /**
     * Pauses only while CloudPath is ready; otherwise the call does nothing.
     */
    public void pausePlayback() {
        Logger2.debug("MobileLivePlayerVM", "[pausePlayback] no args");

        if (CloudPathManager.getInstance().isReady()) {
            playerController.pause();
            stillWatchingManager.stop();
        }
    }

    /**
     * Resumes only while CloudPath is ready; unlike togglePlayPause, it does not restart the still
     * watching timer.
     */
    public void resumePlayback() {
        Logger2.debug("MobileLivePlayerVM", "[resumePlayback] no args");

        if (CloudPathManager.getInstance().isReady()) {
            playerController.resume();
        }
    }

    /**
     * Stored under the same key that getCaptionsPreference reads. apply writes to disk
     * asynchronously.
     */
    public void saveCaptionsPreference(boolean on) {
        SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
        editor.putBoolean("shouldShowCaptions", on);
        editor.apply();
    }

    /**
     * Defaults to false, so captions start off until they have been turned on once.
     */
    public boolean getCaptionsPreference() {
        return PreferencesStore.getPreferences().getBoolean("shouldShowCaptions", false);
    }

    /**
     * Finds the stream by channel id, ignoring case, and returns null when the id, the guide or
     * the stream is missing.
     */
    public String getWhiteBrandLogoUrl(String channelId) {
        GuideStream stream = findStreamByChannelId(channelId);

        if (stream != null) {
            // A stream that is found is expected to have data; without a white brand logo this is null.
            return stream.getData().getWhiteBrandLogo() != null ? stream.getData().getWhiteBrandLogo().getImageUrl() : null;
        }

        return null;
    }

    /**
     * Reads the title from the stream's item analytics brand and checks each level for null.
     * syncAnalyticBrand uses it as the analytic brand.
     */
    public String getBrandTitle(String channelId) {
        GuideStream stream = findStreamByChannelId(channelId);

        if (stream != null && stream.getItemAnalytics() != null
                && stream.getItemAnalytics().getBrand() != null) {
            return stream.getItemAnalytics().getBrand().getTitle();
        }

        return null;
    }

    public String getCurrentBrandDisplayTitle() {
        return getBrandDisplayTitle(livePlayerData.getVideoChannelId());
    }

    /**
     * Returns null only when no stream is found; a found stream is expected to carry data.
     */
    public String getBrandDisplayTitle(String channelId) {
        GuideStream stream = findStreamByChannelId(channelId);

        if (stream != null) {
            return stream.getData().getBrandDisplayTitle();
        }

        return null;
    }

    /**
     * Matches channel ids ignoring case and returns the first match. Each stream's data and
     * channel id are read without null checks, so the guide must supply both; findStreamIndex
     * checks them instead.
     */
    private GuideStream findStreamByChannelId(String channelId) {
        if ((channelId != null) && (getGuideLiveData().getValue() != null)) {
            GuideData guideData = getGuideLiveData().getValue().getGuideData();
            if (guideData != null && guideData.getStreams() != null) {
                for (GuideStream stream : guideData.getStreams()) {
                    if (stream.getData().getChannelId().equalsIgnoreCase(channelId))
                        return stream;
                }
            }
        }

        return null;
    }

    /**
     * Returns the result of isSwitchToNationalStream for the held guide, the current channel and
     * the stream access name.
     */
    public boolean hasCurrentProgram() {
        return GuideStreamFunctionsKt.isSwitchToNationalStream(
                guideLiveData.getValue(),
                livePlayerData.getVideoChannelId(),
                livePlayerData.getStreamAccessName());
    }

    public List<GuideProgram> getUpcomingPrograms() {
        return GuideStreamFunctionsKt.getProgramsForStream(
                guideLiveData.getValue(),
                livePlayerData.getVideoChannelId(),
                livePlayerData.getStreamAccessName());
    }

    /**
     * Returns the program that setCurrentProgram stored in livePlayerData, not one looked up in
     * the guide; the program is only logged through its tms id.
     */
    public GuideProgram getCurrentProgram() {
        GuideProgram program = livePlayerData.getCurrentGuideProgram();

        Logger2.info("MobileLivePlayerVM", "[getCurrentProgramForCurrentChannel] currentProgramTmsId: %s",
                GuideStreamFunctionsKt.getProgramTmsId(program));

        return program;
    }

    /**
     * Takes the first program from the guide for the current channel and stream access name,
     * whereas getCurrentProgramForChannel asks for the current one.
     */
    @Deprecated
    public GuideProgram getLegacyCurrentProgram() {
        return GuideStreamFunctionsKt.getFirstProgram(
                guideLiveData.getValue(),
                livePlayerData.getVideoChannelId(),
                livePlayerData.getStreamAccessName());
    }

    /**
     * Used by updateStreamAccessName. It returns what getCurrentProgram finds in the held guide
     * for the current channel and stream access name.
     */
    public GuideProgram getCurrentProgramForChannel() {
        return GuideStreamFunctionsKt.getCurrentProgram(
                guideLiveData.getValue(),
                livePlayerData.getVideoChannelId(),
                livePlayerData.getStreamAccessName());
    }

    public GuideProgram findNextProgram(GuideProgram current) {
        return GuideStreamFunctionsKt.findProgramForItem(
                guideLiveData.getValue(),
                livePlayerData.getVideoChannelId(),
                current);
    }

    /**
     * Returns the XyFallback that the guide offers for the current channel. toggleAlternateStream
     * treats null as no alternate stream.
     */
    private XyFallback getAlternateStreamFallback() {
        return GuideStreamFunctionsKt.getStreamXyFallback(
                guideLiveData.getValue(),
                livePlayerData.getVideoChannelId());
    }

    /**
     * Stores the program together with the full program list for the current channel and stream
     * access name, so the two stay in step. A null program is stored too but is not announced.
     */
    public void setCurrentProgram(GuideProgram program) {
        String currentChannelId = livePlayerData.getVideoChannelId();

        Logger2.info("MobileLivePlayerVM", "[setCurrentProgramInLivePlayerData] currentChannelId: %s, currentProgramTmsId",
                currentChannelId, GuideStreamFunctionsKt.getProgramTmsId(program));

        List<GuideProgram> guidePrograms = GuideStreamFunctionsKt.getProgramsForStream(
                guideLiveData.getValue(),
                currentChannelId,
                livePlayerData.getStreamAccessName());

        livePlayerData.setCurrentGuideProgram(program);
        livePlayerData.setGuidePrograms(guidePrograms);

        if (program != null) {

            // The stream is looked up from the program's own channel id, not from the current
            // channel.
            GuideStream stream = findStreamByChannelId(program.getData().getChannelId());

            announcer.announceProgram(program, stream);
        }
    }

    public XyFallback getCurrentXyFallback() {
        XyFallback xyFallback = livePlayerData.getXyOrigin();
        Logger2.verbose("MobileLivePlayerVM", "[getCurrentXyFallback] xyFallback: %s", xyFallback);
        return xyFallback;
    }

    public Boolean dropAlternateStream() {
        Logger2.verbose("MobileLivePlayerVM", "[dropAlternateStream] no args");
        // evaluateXyOrigin is read before the origin is cleared, so the return value reflects the
        // state that is being dropped.
        Boolean enabled = livePlayerData.evaluateXyOrigin();
        livePlayerData.setXyOrigin(null);
        return enabled;
    }

    /**
     * Returns null and changes nothing when the guide offers no fallback. Otherwise the first call
     * applies the guide's value, later calls flip between X and Y, and any other current value is
     * applied again as it is. For example, with X already active, Y is applied and the result of
     * applyXyFallback is returned.
     */
    public Boolean toggleAlternateStream() {
        XyFallback xyFallback = getAlternateStreamFallback();

        if (xyFallback == null) {
            Logger2.warn("MobileLivePlayerVM", "[toggleAlternateStream] xyFallback is not provided by BFF");
            return null;
        }

        XyFallback currentAlternateStream = livePlayerData.getXyOrigin();

        if (currentAlternateStream == null) {
            Logger2.verbose("MobileLivePlayerVM", "[toggleAlternateStream] initialized: %s", xyFallback);
        } else if (currentAlternateStream == XyFallback.X) {
            xyFallback = XyFallback.Y;
            Logger2.verbose("MobileLivePlayerVM", "[toggleAlternateStream] X toggled to Y");
        } else if (currentAlternateStream == XyFallback.Y) {
            xyFallback = XyFallback.X;
            Logger2.verbose("MobileLivePlayerVM", "[toggleAlternateStream] Y toggled to X");
        } else {
            xyFallback = currentAlternateStream;
            Logger2.verbose("MobileLivePlayerVM", "[toggleAlternateStream] fallback(None); currentAlternateStream: %s", currentAlternateStream);
        }

        return livePlayerData.applyXyFallback(xyFallback);
    }

    /**
     * True once any guide has arrived through the sections; nothing in this class sets it back to
     * null.
     */
    public boolean isGuideLoaded() {
        return guideLiveData.getValue() != null;
    }

    public void setLoading(boolean value) {
        loadingState.set(value);
    }

    /**
     * Clears the ad id, program id and error texts, and leaves the channel, stream and guide
     * programs as they are.
     */
    public void clearPlaybackSelection() {
        livePlayerData.setAdId(null);
        livePlayerData.setProgramId(null);
        livePlayerData.setErrorTitle(null);
        livePlayerData.setErrorMessage(null);
    }

    public LivePlayerData getLivePlayerData() {
        return livePlayerData;
    }

    public LivePlayerEventsSubject getEventsSubject() {
        return eventsSubject;
    }

    public LiveGuideEventsSubject getGuideEventsSubject() {
        return guideEventsSubject;
    }

    public ErrorType getPlayerTimer() {
        return playerTimer;
    }

    public AdsManager2 getPlayerControllerState() {
        return playerController;
    }

    public ObservableBoolean getLoadingState() {
        return loadingState;
    }

    public String getCurrentChannelId(){
        return livePlayerData.getVideoChannelId();
    }

    /**
     * When captions change, the new state goes first to the player, then to listeners as a
     * CaptionsStateMessage, and finally into preferences, so the next observeCoordinatorEvents
     * restores it.
     */
    private Observable.OnPropertyChangedCallback streamStateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            boolean onState = livePlayerData.isSubtitleOnValue();
            getPlayerControllerState().setCaptionsEnabled(onState);
            ListenerRegistry.notifyListeners(new CaptionsStateMessage(onState));
            saveCaptionsPreference(onState);
        }
    };

    /**
     * Fires on any change of the video, not only the channel, and announces the stored current
     * program again; with no program stored it does nothing.
     */
    private Observable.OnPropertyChangedCallback channelCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            GuideProgram program = livePlayerData.getCurrentGuideProgram();

            if (program == null) return;

            GuideStream stream = findStreamByChannelId(program.getData().getChannelId());

            announcer.announceProgram(program, stream);
        }
    };

    /**
     * Returns the position of the first stream whose channel id matches, ignoring case, or -1 when
     * the id or the guide is missing or nothing matches. Null streams, data or channel ids are
     * skipped rather than failing. For example, with streams a, b, c and the id B it returns 1.
     */
    public int findStreamIndex(String channelId) {
        if ((channelId != null) && (getGuideLiveData().getValue() != null)) {
            GuideData guideData = getGuideLiveData().getValue().getGuideData();
            if (guideData != null && guideData.getStreams() != null) {
                for (int i = 0; i < guideData.getStreams().size(); i++) {
                    if (guideData.getStreams().get(i) != null
                            && guideData.getStreams().get(i).getData() != null
                            && guideData.getStreams().get(i).getData().getChannelId() != null
                            && guideData.getStreams().get(i).getData().getChannelId().equalsIgnoreCase(channelId)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Builds a new checker from the configured URL on every call, so a changed config value is
     * used on the next check.
     */
    public Single<Boolean> getNbcNewsLiveCheck() {
        String nbcNewsUrl = ConfigManager.getInstance().getNbcNewsLiveUrl();
        return new com.cylara.nbcnews.NewsLiveChecker(nbcNewsUrl).checkLive();
    }

    /**
     * Runs only when the guide contains the fixed channel id. The check runs on the IO scheduler
     * and its result comes back on the main thread, where the one-shot position event can be set.
     */
    private void checkNbcNewsNowLive() {
        int position = findStreamIndex("nbcnews");
        Logger2.debug("MobileLivePlayerVM", "[hideNbcNewsNowWhenNotLive] position: %s", position);

        if (position < 0) return;

        getDisposables().add(getNbcNewsLiveCheck()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isLive -> onNbcNewsLiveChecked(position, isLive), error -> isTimeoutError(error)));
    }

    /**
     * Posts the position only when the check reports not live; a live result posts nothing. The
     * position is the one found before the check started.
     */
    private void onNbcNewsLiveChecked(int position, Boolean isLive) {
        Logger2.info("MobileLivePlayerVM", "[hideNbcNewsNowWhenNotLive] isLive: %s", isLive);
        if (!isLive) nbcNewsPosition.setValue(position);
    }

    /**
     * Failures of the live check are only logged, so no position is posted.
     */
    private static void isTimeoutError(Throwable error) {
        Timber.e("failed checking if NBC News Now is live");
    }

    public LiveData<Integer> getNbcNewsPosition() {
        return nbcNewsPosition;
    }

    /**
     * Stops the still watching timer directly, because endPlayback skips its own stop when
     * CloudPath is not ready or a cast session is connected.
     */
    @Override
    protected void onCleared() {
        Logger2.verbose("MobileLivePlayerVM", "[onCleared] no args");
        super.onCleared();
        stillWatchingManager.stop();
        endPlayback();
    }

    /**
     * Sets the analytic brand from the guide's brand title for the current channel, which is null
     * when the stream or its brand is missing.
     */
    public void syncAnalyticBrand() {
        livePlayerData.getVideo().setAnalyticBrand(getBrandTitle(getCurrentChannelId()));
    }

    /**
     * The watches manager reads guide data through getGuideData, so this status follows the latest
     * guide.
     */
    public WatchesStatus getWatchesStatus(){
        return watchesManager.getChannelCallback();
    }

    /**
     * onPause calls this before any other step, so the countdown is cancelled even when a cast
     * session is connected.
     */
    public void stopWatchesTracking() {
       watchesManager.cancelWatchesCountdown();
    }

    /**
     * Sends the value of evaluateXyOrigin through trackChromecastSessionEnded. Unlike
     * dropAlternateStream, it leaves the origin unchanged.
     */
    public void sendCaptionsState() {
        Boolean enabled = livePlayerData.evaluateXyOrigin();
        getAnalytics().trackChromecastSessionEnded(enabled);
    }

    public LiveData<Boolean> getAnnouncerVisibility() {
        return announcer.getAnnouncementEnabled();
    }

    public LiveData<String> getAnnouncerText() {
        return announcer.getAnnouncementText();
    }

    public LiveData<String> getStreamAccessNameLiveData() {
        return streamAccessName;
    }

    public int getPollingIntervalMs() {
        // Reads the current value of the accessibility LiveData, and the longer interval applies
        // only when that value is true.
        if (accessibilityState.getAccessibilityEnabled().getValue()) return 20 * 1000; // 20 seconds
        return 3 * 1000; // 3 seconds
    }

    public void onLocationReceived(Location location) {
        Logger2.info("MobileLivePlayerVM", "[onLocationReceived] #location; location: %s", location);
        livePlayerData.setLocation(location);
    }
}
