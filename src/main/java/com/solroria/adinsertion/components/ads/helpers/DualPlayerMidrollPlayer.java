/*
 * Runs a midroll ad break on a separate overlay player that sits beside the content player. loadAd
 * builds and prepares an HLS player that holds the break's ad manifests. playAd, called after
 * that, starts the player, and the player's listener calls playAd again each time one ad hands
 * over to the next. While the player is READY, its position is sampled every 100 ms, offset by
 * earlier ad windows and by skipped failed ads, and published as the playhead. A failed ad is
 * skipped when another ad is queued; otherwise, and at the normal end, complete dispatches the
 * finishing actions, ends the overlay and drops the player.
 */
package com.solroria.adinsertion.components.ads.helpers;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.solroria.adinsertion.components.PreparedExoPlayer;
import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.components.ads.TypedAd;
import com.solroria.adinsertion.events.AdBreakFinishedEvent;
import com.solroria.adinsertion.events.AdCompletedEvent;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.events.AdPlayerPlayheadUpdatedEvent;
import com.solroria.adinsertion.events.DualPlayerAdCueFinishedEvent;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AdCueFinishedAction;
import com.solroria.adinsertion.store.actions.AdCueStartedAction;
import com.solroria.adinsertion.store.actions.AdFinishedAction;
import com.solroria.adinsertion.store.actions.AdStartedAction;
import com.solroria.adinsertion.store.actions.RemovePreviousAdBreak;
import com.solroria.androidadinsertion.model.AdBreakKind;
import com.solroria.androidadinsertion.model.PreparedAdEvent;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.util.TimeConversionUtil;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This Class creates and handles the various midroll player objects.
 */
public class DualPlayerMidrollPlayer {

    private final REPlayer rePlayer;
    private final PlayerStateStore store;
    /**
     * Holds the prepare subscription. loadAd replaces it on each call because a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the playMidroll subscriptions. complete only clears it, so it can be reused for the
     * next break; dispose() disposes it permanently.
     */
    private CompositeDisposable adPlayerCompositeDisposable = new CompositeDisposable();
    /**
     * Last playhead published. complete resets it to 0, and playAd passes it to playMidroll as the
     * base that every sampled position is added to.
     */
    private float playhead = 0f;
    /**
     * Set by loadAd once preparation succeeds and set to null by complete; playAd does nothing
     * while it is null.
     */
    private PreparedExoPlayer preparedPlayer;

    /**
     * Counted in milliseconds. It grows by each skipped ad's duration in attemptNextAd and is
     * added to every sampled position, so the playhead advances as if the failed ad had played.
     */
    private long missingAdDuration = 0L;  // keeps track of, and accounts for failed midroll durations
    private boolean buffering = false;

    private final Map<String, AdQuartileTracker> adIdToQuartileTrackerMap = new HashMap<>();

    public DualPlayerMidrollPlayer(REPlayer rePlayer, PlayerStateStore store) {
        this.rePlayer = rePlayer;
        this.store = store;
    }

    void loadAd(PreparedAdEvent adEvent, Long bufferTimeAfterSlate) {
        // Cancels a preparation still running from an earlier call before starting a new one.
        compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();

        // The served ExoPlayer is built and prepared on the thread of its looper (the main one).
        Disposable disposable = prepareMidroll(adEvent, bufferTimeAfterSlate)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (preparedPlayer) -> {
                    // Only a successful preparation reaches this line; an empty completion (no
                    // manifests) leaves the field unchanged.
                    this.preparedPlayer = preparedPlayer;
                });
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        compositeDisposable.dispose();
        adPlayerCompositeDisposable.dispose();
    }

    /**
     * Announces the first unplayed ad. On the first call (waitForInitialMidrollBufferTime false)
     * it also starts playback through playMidroll. The listener calls it again with true after
     * each ad change, so only the cue and ad start actions go out while the same player keeps
     * playing. When no unplayed ad is left, it ends the break through complete.
     */
    void playAd(PreparedAdEvent adEvent, Boolean waitForInitialMidrollBufferTime) {
        // Without a player prepared by loadAd, the call is dropped silently; this also holds after
        // complete has set the field to null.
        if (preparedPlayer == null) {
            return;
        }

        List<Ad> unplayed = adEvent.getUnplayedAds();

        if (!unplayed.isEmpty()) {
            store.dispatch(new AdCueStartedAction(adEvent.getResolvedAdCue()));
            Ad ad = unplayed.get(0);

            store.dispatch(new AdStartedAction(new TypedAd("midroll", "dualplayer", ad)));

            if (waitForInitialMidrollBufferTime) {
                return;
            }

            // The current playhead becomes the base offset for the whole break; after complete it
            // is 0.
            Disposable midrollDisposable = playMidroll(preparedPlayer, ad, adEvent, playhead)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();

            adPlayerCompositeDisposable.add(midrollDisposable);
        } else {
            complete(adEvent);
        }
    }

    /**
     * Prepare the midrolls. Loads the manifests into a new player.
     *
     * @param adEvent the ad event whose manifests are loaded
     * @param bufferTimeAfterSlate buffer time passed on to the player
     * @return Maybe of the PreparedExoPlayer; completes empty when there are no manifests to prepare.
     */
    private Maybe<PreparedExoPlayer> prepareMidroll(final PreparedAdEvent adEvent, Long bufferTimeAfterSlate) {
        AtomicLong startTime = new AtomicLong(adEvent.getScheduledAdEvent().getStartTime());

        return Maybe.create(emitter -> {
            List<String> adManifests = adEvent.getCurrentlyPreparingAdManifests();

            // A null or empty manifest list makes the Maybe complete empty, so loadAd sets no
            // player.
            if (adManifests != null && !adManifests.isEmpty()) {
                startTime.set(startTime.get() + bufferTimeAfterSlate);
                PreparedExoPlayer preparedPlayer = rePlayer.createHlsPlayer(adManifests, bufferTimeAfterSlate);

                // to remove listener later... (pattern)
                AtomicReference<Player.EventListener> eventListenerRef = new AtomicReference<>();

                // The listener unregisters itself the first time the player reports READY. It
                // finds itself through eventListenerRef, which is filled in right after the object
                // is created.
                Player.EventListener eventListener = new Player.EventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        if (playbackState == Player.STATE_READY) {
                            preparedPlayer.getSimpleExoPlayer().removeListener(eventListenerRef.get());
                        }
                    }
                };

                // attach listener...
                eventListenerRef.set(eventListener);

                preparedPlayer.getSimpleExoPlayer().addListener(eventListener);

                // Empties the list taken from the event once its manifests have been passed to
                // createHlsPlayer.
                adManifests.clear();
                emitter.onSuccess(preparedPlayer);
            } else {
                emitter.onComplete();
            }
        });
    }

    /**
     * Ends the break. It resets the per-break counters, dispatches the finish actions and a zero
     * playhead, stops the subscriptions, ends the overlay and drops the player. loadAd must run
     * again before playAd can play anything.
     */
    private void complete(PreparedAdEvent adEvent) {
        playhead = 0f;
        missingAdDuration = 0L;
        store.dispatch(new AdFinishedAction());

        store.dispatch(new AdCueFinishedAction());
        store.dispatchOutboundEvent(new DualPlayerAdCueFinishedEvent(AdBreakKind.MIDROLL));
        store.dispatch(new RemovePreviousAdBreak(adEvent));

        store.dispatchOutboundEvent(new AdPlayerPlayheadUpdatedEvent(0f));

        // Disposing the prepare container is acceptable because loadAd replaces it. The ad-player
        // container is only cleared because it is reused.
        compositeDisposable.dispose();
        adPlayerCompositeDisposable.clear();

        // non-null check on nullable Long
        Long endTime = adEvent.getResolvedAdCue().getEndTime();
        if (endTime != null) {
            Long stitchedLength = store.getOnce().getStitchedPrerollLength();
            // For example, endTime 60000 with a stitched preroll length of 10000 gives 70000; with
            // no stitched length, the end time is passed unchanged.
            long endTimeOffset = (stitchedLength != null ? endTime + stitchedLength : endTime);

            rePlayer.endOverlay(endTimeOffset);
        } else {
            // -1 is passed when the cue has no end time.
            rePlayer.endOverlay(-1L);
        }

        preparedPlayer = null;
    }

    /**
     * Calculates the current position from the player, taking into account any hls pre-stitched content
     * which might be inside of the playlist
     *
     * @return The current position in ms accounting for any pre-stitched content inside of a playlist
     */
    private long getCurrentPosition(SimpleExoPlayer player) {
        long currentPos = player.getCurrentPosition();
        Timeline timeline = player.getCurrentTimeline();

        // An empty timeline has no earlier windows to add, so the raw position is returned.
        if (timeline.isEmpty()) {
            return currentPos;
        }

        // keep the index within the timeline's window count
        int currentIndex = Math.min(timeline.getWindowCount() - 1, player.getCurrentWindowIndex());

        // get duration of any prestitched content
        long offset = 0L;
        Timeline.Window window = new Timeline.Window();

        // The player's position is relative to the current window, so the durations of all earlier
        // windows are summed. For example, windows of 15000 and 30000 ms, current index 2,
        // position 5000 ms and missingAdDuration 0 give 50000.
        for (int i = 0; i < currentIndex; i++){
            timeline.getWindow(i, window);
            offset += window.getDurationMs();
        }

        // missingAdDuration adds back time for ads removed from the source, whose windows no
        // longer appear in the timeline.
        return currentPos + offset + missingAdDuration;
    }

    /**
     * Attaches the break's listener to the prepared player and hands the player to the overlay.
     * The Single succeeds with the given ad only when disposePlayer runs, meaning the break ended
     * by completion or by an error it could not skip. The last parameter receives the playhead
     * from playAd and is the base added to each sampled position.
     */
    private Single<Ad> playMidroll(PreparedExoPlayer preparedExoPlayer, Ad ad, PreparedAdEvent adEvent, Float bufferTimeAfterSlate) {
        return Single.create(emitter -> {
            SimpleExoPlayer preparedSimplePlayer = preparedExoPlayer.getSimpleExoPlayer();
            // The head of this list is treated as the ad now playing; it is removed as each ad
            // completes or is skipped.
            List<Ad> unplayed = adEvent.getUnplayedAds();

            Observable<Long> delay = Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            // Created with no initial value, so no sampling happens until the first READY.
            BehaviorSubject<Boolean> hasStartedPlaying = BehaviorSubject.create();

            // The lambda maps true (READY) to the 100 ms delay source and false (BUFFERING or
            // dispose) to Observable.empty(), so sampling the position follows the playback state.
            Disposable playProvider = hasStartedPlaying
                  .switchMap(startedPlaying -> startedPlaying ? delay : Observable.empty())
                  .subscribe(tick -> {
                      long currentTime = getCurrentPosition(preparedSimplePlayer);
                      // The base is fixed for the whole break; only the sampled position moves.
                      playhead = bufferTimeAfterSlate + TimeUtils.millisToSecondsAsFloat(currentTime);

                      store.dispatchOutboundEvent(new AdPlayerPlayheadUpdatedEvent(playhead));
                  });

            Player.EventListener playerListener = new Player.EventListener() {
                @Override
                public void onPositionDiscontinuity(int reason) {
                    // AUTO_TRANSITION means the player moved to the next window on its own, so the
                    // head ad finished normally. playAd(true) then announces the next ad or, if
                    // none is left, completes the break.
                    if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                        // completed individual ad
                        store.dispatchOutboundEvent(AdCompletedEvent.create(unplayed.get(0)));
                        unplayed.remove(0);
                        playAd(adEvent, true);
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The IDLE branch runs independently of the BUFFERING, READY and ENDED checks
                    // below, which are separate if statements.
                    if(playbackState == Player.STATE_IDLE) {
                        // player IDLE is probably from a failed ad download (preparedPlaying failed)

                        Timber.w("State Idle!!!!!");

                        // getNextWindowIndex returns C.INDEX_UNSET when no later ad exists.
                        // Both unset checks decide between skipping ahead and ending the break.
                        int failedAdIndex = preparedSimplePlayer.getCurrentWindowIndex();
                        int nextAdIndex =  preparedSimplePlayer.getNextWindowIndex();

                        if (!playWhenReady) {
                            // playback was stopped, e.g. by the `setPlayWhenReady(false)` call
                            // in `attemptNextAd`; dispose without finishing the ad break.

                            disposePlayer(false /* triggerAdCueFinished */);

                        } else if ((failedAdIndex != C.INDEX_UNSET) && (nextAdIndex != C.INDEX_UNSET)) {
                            // ok, we've got an ad after this one.. let's proceed with trying it

                            String msg = "Ad failed, attempting next ad";
                            attemptNextAd(failedAdIndex, msg);

                        } else {
                            Timber.w("Final ad failed, resuming content");

                            String msg = "Final ad failed, resuming content";
                            store.dispatchOutboundEvent(AdErrorEvent.Companion.create(msg));

                            disposePlayer(true /* triggerAdCueFinished */);
                        }
                    }

                    // BUFFERING pauses the 100 ms sampling and READY resumes it.
                    if (playbackState == Player.STATE_BUFFERING) {
                        hasStartedPlaying.onNext(false);
                    }

                    if (playbackState == Player.STATE_READY) {
                        hasStartedPlaying.onNext(true);
                    }

                    // ENDED means the last window has finished, so the head ad is reported
                    // complete and the break ends.
                    if (playbackState == Player.STATE_ENDED ) {
                        store.dispatchOutboundEvent(AdCompletedEvent.create(unplayed.get(0)));
                        disposePlayer(true /* triggerAdCueFinished */);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Only a source error on a concatenated queue can be skipped by removing the
                    // failing window. Any other error ends the break with an error event.
                    if (
                        (error.type == ExoPlaybackException.TYPE_SOURCE) &&
                        preparedExoPlayer.getConcatenatingMediaSource() != null
                    ) {
                        // handle this error by trying to play the next ad in the player's queue.
                        int failedAdIndex = preparedSimplePlayer.getCurrentWindowIndex();

                        if (
                            (failedAdIndex != C.INDEX_UNSET) &&
                            (preparedSimplePlayer.getNextWindowIndex() != C.INDEX_UNSET)
                        ) {
                            attemptNextAd(failedAdIndex, error.getMessage());
                        } else {
                            Timber.w("Final ad failed, resuming content");
                            store.dispatchOutboundEvent(AdErrorEvent.Companion.create(error.getMessage()));
                            disposePlayer(true /* triggerAdCueFinished */);
                        }
                    } else {
                        store.dispatchOutboundEvent(AdErrorEvent.Companion.create(error.getMessage()));
                        disposePlayer(true /* triggerAdCueFinished */);
                    }
                }

                // Skips the ad at failedAdIndex and keeps playing the rest of the queue. It
                // reports the skipped ad as both errored and completed, then announces the next ad
                // through playAd(true).
                void attemptNextAd(int failedAdIndex, String errorMessage) {
                    Timber.w("Attempting next ad");

                    //Stop from auto-playing next ad before we do anything else
                    preparedSimplePlayer.setPlayWhenReady(false);

                    ConcatenatingMediaSource concatenatedSource = preparedExoPlayer.getConcatenatingMediaSource();
                    // Removing the failed window and preparing again resumes the queue at the
                    // following ad.
                    concatenatedSource.removeMediaSource(failedAdIndex);

                    preparedSimplePlayer.prepare(concatenatedSource);

                    store.dispatchOutboundEvent(AdErrorEvent.Companion.create(errorMessage));
                    store.dispatchOutboundEvent(AdCompletedEvent.create(unplayed.get(0)));
                    // The duration is converted to seconds and then multiplied into milliseconds;
                    // for example, a 15-second ad adds 15000.
                    missingAdDuration += TimeConversionUtil.Companion.dayStampToSeconds(unplayed.get(0).getDuration()) * 1000L;

                    // Playback is switched back on only after the source has been prepared again.
                    preparedSimplePlayer.setPlayWhenReady(true);

                    unplayed.remove(0);
                    playAd(adEvent, true);
                }

                // Tears down this break's playback in order: sampling stops, the remaining ads are
                // dropped, and the listener detaches so later callbacks on the player are ignored.
                // Then the Single succeeds and complete resets the shared state. false skips only
                // the AdBreakFinishedEvent.
                void disposePlayer(boolean triggerAdCueFinished) {
                    playProvider.dispose();
                    unplayed.clear();

                    // any further callbacks on dead player shouldn't be executed...
                    preparedSimplePlayer.removeListener(this);

                    emitter.onSuccess(ad);

                    hasStartedPlaying.onNext(false);

                    if (triggerAdCueFinished) {
                      store.dispatchOutboundEvent(AdBreakFinishedEvent.Companion.create());
                    }

                    complete(adEvent);
                }
            };
            preparedSimplePlayer.addListener(playerListener);
            // Runs when the subscription is disposed, for example through dispose(). It stops
            // sampling and callbacks without dispatching any finish actions.
            emitter.setCancellable(() -> {
                playProvider.dispose();
                preparedSimplePlayer.removeListener(playerListener);
            });

            // Called last, so the listener and the sampler are in place before the overlay takes
            // over this player.
            rePlayer.beginOverlay(preparedSimplePlayer);
        });
    }
}
