/*
 * Reacts to content-playback callbacks for live streams by keeping LivePlayerData in step with
 * playback, publishing player events and sending live analytics. A subscription on the event
 * subject stamps playbackStartTime whenever START_LOADING is published, and
 * newLiveProgramAuthorized later turns that stamp into a load-time report. programActive and
 * externalAdId carry state from the start or authorization of a program to contentPlaybackEnded.
 * That method reports the end only for an active program, then resets timing and activity.
 * newLiveProgramRequested asks NextProgramItemFinder for the upcoming program and hands the mapped
 * item data back through the caller's callback.
 */
package com.cylara.commonui.components.ui.player.live.callback;

import com.cylara.app.feature.multicc.logic.domain.CaptionTracksUseCase;
import com.cylara.cloudpathwrapper.PlayerCallbacks;
import com.cylara.cloudpathwrapper.PlayerItemData;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.helper.ItemAnalyticsHelperKt;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEvent;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.data.model.api.bff.Brand;
import com.cylara.data.model.api.bff.CurrentVideo;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.model.Show;
import com.cylara.logic.utils.Trace;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ContentPlaybackEventHandler implements PlayerCallbacks.ContentPlaybackListener {
    private final LivePlayerData data;
    private final LivePlayerEventsSubject subject;
    private final LivePlayerAnalytics analytics;
    private final NextProgramItemFinder nextProgramFinder;
    /**
     * Ad id from the most recently authorized program, sent with the end-of-playback report. It is
     * null until a program is authorized.
     */
    private String externalAdId;
    /**
     * True from playback start or program authorization until playback ends. It gates the
     * end-of-playback analytics so the report fires once per active program.
     */
    private boolean programActive = false;
    /**
     * 0 means no START_LOADING has been seen since the last end or the last load-time report. In
     * that case no load time is reported.
     */
    private long playbackStartTime = 0;
    private int lastProgress = 0;
    private String lastChannelId = "";
    private Disposable subscription;
    private final CaptionTracksUseCase tracks;

    public ContentPlaybackEventHandler(LivePlayerData data, LivePlayerEventsSubject subject, LivePlayerAnalytics analytics, CaptionTracksUseCase trackUseCase, NextProgramItemFinder nextProgramFinder) {
        this.data = data;
        this.subject = subject;
        this.analytics = analytics;
        this.nextProgramFinder = nextProgramFinder;

        // remember when loading started to report the live load time
        subscription = subject.observe().filter(e -> isStartLoading(e)).subscribe(e -> playbackStartTime = System.currentTimeMillis());
        tracks = trackUseCase;
    }

    @Override
    public void contentPlaybackPrepared() {
    }

    @Override
    public void contentProgressChanged(int progress, int offsetInSeconds) {
        // Requires data to hold a video; this line reads it without a null check.
        data.getVideo().setProgress(progress);
    }

    @Override
    public void bufferingStarted() {
        Logger2.debug("LiveContentPlaybackEH", "[bufferingStarted] #buffering; no args");
        data.setBuffering(true);
        data.setAdPlaying(false);
    }

    @Override
    public void bufferingEnded() {
        Logger2.debug("LiveContentPlaybackEH", "[bufferingEnded] #buffering; no args");
    }

    @Override
    public void contentPlaybackStarted() {
        Logger2.info("LiveContentPlaybackEH", "[contentPlaybackStarted] #buffering; #track; no args");

        Trace.instance.logElapsed("videoStartTime since LivePlayerFragment onCreate");
        data.setAdPlaying(false);
        data.setBuffering(false);
        data.setVisible(true);
        data.setAudioOnly(false);
        subject.publish(LivePlayerEvent.PLAY);
        // Tracks are refreshed before isAnyTrackEnabled is read, so the subtitle flag reflects the
        // stream that just started.
        tracks.refreshTracks();
        final boolean anyTrackEnabled = tracks.isAnyTrackEnabled();
        Logger2.info("LiveContentPlaybackEH", "[contentPlaybackStarted] #track; isAnyTrackEnabled: %s", anyTrackEnabled);
        data.setSubtitleOn(anyTrackEnabled);

        programActive = true;
    }

    @Override
    public void contentPlaybackResumed() {
        Logger2.info("LiveContentPlaybackEH", "[contentPlaybackStarted] #buffering; #track; no args");
        // Resuming reuses the full start path, including PLAY, the track refresh and setting
        // programActive.
        contentPlaybackStarted();
    }

    @Override
    public void contentPlaybackEnded() {
        Logger2.info("LiveContentPlaybackEH", "[contentPlaybackEnded] no args");
        data.setAudioOnly(false);
        subject.publish(LivePlayerEvent.STOP_PLAYER);
        subject.publish(LivePlayerEvent.FADE_OUT_CONTROLS);

        // The end is reported only while a program is active, so a second end call without a new
        // start or authorization sends nothing.
        if (programActive) {
            final Boolean xyOrigin = data.evaluateXyOrigin();
            analytics.trackOnLivePlaybackEnded(xyOrigin, data.getVideo().getBrand(), externalAdId);
        }

        programActive = false;
        // Clearing the start time means no load time is reported until another START_LOADING
        // arrives.
        playbackStartTime = 0;
    }

    private static boolean isStartLoading(LivePlayerEvent event) {
        return event == LivePlayerEvent.START_LOADING;
    }

    @Override
    public void newLiveProgramRequested(String channelId, String currentTmsId, Function1<PlayerItemData, Unit> onProgramDataAvailable) {
        Logger2.debug("LiveContentPlaybackEH", "[newLiveProgramRequested] #newProgram; channelId: '%s', tmsId: '%s'", channelId, currentTmsId);
        // Looks up the upcoming program and the one after it for this channel, relative to
        // currentTmsId.
        final UpcomingLive upcomingLive = nextProgramFinder.findUpcoming(channelId, currentTmsId);
        final GuideProgram program = upcomingLive.getUpcomingFirst();
        final GuideProgram nextProgram = upcomingLive.getUpcomingNext();

        Logger2.info("LiveContentPlaybackEH", "[newLiveProgramRequested] #newProgram; upcomingFirst: %s, upcomingNext: %s", program, nextProgram);

        // With no upcoming program the callback is never invoked, and the authorization flow for
        // the new program stops here.
        if (program == null) {
            Logger2.warn("LiveContentPlaybackEH", "[newLiveProgramRequested] #newProgram; rejected (upcomingFirst is null, dropping AuthZ flow)");
            return;
        }

        final Boolean xyOrigin = data.evaluateXyOrigin();
        // The next program's tms id is passed along with the upcoming program, together with the
        // guide id, guide programs and location from data.
        onProgramDataAvailable.invoke(
                ItemAnalyticsHelperKt.mapItemToPlayerData(
                        program,
                        ItemAnalyticsHelperKt.getTmsId(nextProgram),
                        xyOrigin,
                        data.getGuideId(),
                        data.getGuidePrograms(),
                        data.getLocation()
                )
        );
    }

    @Override
    public void newLiveProgramAuthorized(String channelId, String tmsId, String externalAdId) {
        final GuideProgram currentGuideProgram = nextProgramFinder.getCurrentProgram(channelId);
        Logger2.debug("LiveContentPlaybackEH", "[newLiveProgramAuthorized] #newProgram; channelId: '%s', tmsId: '%s', externalAdId: '%s', currentGuideProgram: %s", channelId, tmsId, externalAdId, currentGuideProgram);

        this.externalAdId = externalAdId;
        // These are set before the null checks, so even without guide analytics the next playback
        // end is reported with this ad id.
        programActive = true;

        // A missing guide program, item analytics or current video leaves the video metadata, the
        // new-program analytics and playbackStartTime untouched.
        if (currentGuideProgram == null || currentGuideProgram.getItemAnalytics() == null || currentGuideProgram.getItemAnalytics().getCurrentVideo() == null) {
            return;
        }

        final CurrentVideo currentVideo = currentGuideProgram.getItemAnalytics().getCurrentVideo();
        final Brand brand = currentVideo.getBrand();
        final String title = brand != null ? brand.getTitle() : null;

        data.setCurrentGuideProgram(currentGuideProgram);
        data.getVideo().setTitle(currentVideo.getProgramTitle());
        data.getVideo().setSeasonNumber(currentVideo.getSeasonNumber());
        data.getVideo().setEpisodeNumber(currentVideo.getEpisodeNumber());
        data.getVideo().setExternalAdId(externalAdId);
        data.getVideo().setTmsId(tmsId);
        data.getVideo().setRating(currentVideo.getRating());

        // A fresh Show replaces any earlier one, so its short title matches this program.
        data.getVideo().setShow(new Show());
        data.getVideo().getShow().setShortTitle(currentVideo.getProgramTitle());

        data.getVideo().setAnalyticBrand(title);

        final Boolean xyOrigin = data.evaluateXyOrigin();
        final String brandName = data.getVideo().getAnalyticBrand();
        final String machineName = currentGuideProgram.getItemAnalytics() != null ? currentGuideProgram.getItemAnalytics().getMachineName() : null;
        final String guideId = data.getGuideId();
        // Example: START_LOADING at 5000 ms and authorization at 7500 ms gives durationTime 2500.
        // When playbackStartTime is 0, the difference is the whole clock value, which is why the
        // report below is guarded.
        final long durationTime = System.currentTimeMillis() - playbackStartTime;

        analytics.trackOnNewProgram(currentVideo, xyOrigin, brandName, externalAdId, guideId);
        // Load time is reported once per START_LOADING. Resetting the stamp to 0 stops a later
        // authorization from reporting it again.
        if (playbackStartTime != 0) {
            analytics.trackLiveLoadTime(currentVideo, xyOrigin, brandName, externalAdId, durationTime);
            playbackStartTime = 0;
        }
    }
}
