/*
 * Plays one preroll ad from a single HLS manifest in a new overlay player and reports its
 * progress. playPreroll builds and starts the player, and a listener handles the rest. READY
 * starts a 100 ms position sampler that publishes startingPlayhead plus the position; BUFFERING
 * pauses it and updates the buffering status. ENDED or an error completes the returned
 * Completable. The isFirstPreroll and isLastPreroll flags decide whether this instance announces
 * the ad start, and whether it ends the overlay and reports the preroll cue finished.
 */
package com.solroria.adinsertion.components.ads.helpers;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.solroria.adinsertion.components.PreparedExoPlayer;
import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.events.AdCompletedEvent;
import com.solroria.adinsertion.events.AdErrorEvent;
import com.solroria.adinsertion.events.AdPlayerPlayheadUpdatedEvent;
import com.solroria.adinsertion.events.DualPlayerAdCueFinishedEvent;
import com.solroria.adinsertion.events.PlayerStatus;
import com.solroria.adinsertion.events.PlayerStatusEvent;
import com.solroria.adinsertion.exoplayer.util.TimeUtils;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AdStartedAction;
import com.solroria.adinsertion.store.actions.PlayerStatusUpdatedAction;
import com.solroria.androidadinsertion.model.AdBreakKind;
import com.solroria.androidadinsertion.model.vast.Ad;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class DualPlayerPrerollPlayer {

    private final Ad ad;
    /**
     * When true, AdStartedAction is dispatched on every READY callback with playWhenReady set,
     * which can happen again after a stall.
     */
    private final Boolean isFirstPreroll;
    /**
     * When true, the end or an error of this ad ends the overlay with 0 and dispatches
     * DualPlayerAdCueFinishedEvent for PREROLL.
     */
    private final Boolean isLastPreroll;
    /**
     * Added to every sampled position, so the reported playhead continues from this value.
     */
    private final float startingPlayhead;
    private final REPlayer rePlayer;
    private final PlayerStateStore store;

    /**
     * Set on the first BUFFERING report and cleared on the next READY, so BUFFERING and PLAYING
     * statuses are each sent once per stall.
     */
    private boolean buffering = false;

    /**
     * Last value published; it stays 0 until the first sample.
     */
    private float playhead;

    /**
     * Holds the sampler; disposing it stops playhead updates.
     */
    private CompositeDisposable playheadCompositeDisposable = new CompositeDisposable();

    DualPlayerPrerollPlayer(
        Ad ad,
        REPlayer rePlayer,
        PlayerStateStore store,
        Boolean isFirstPreroll,
        Boolean isLastPreroll,
        float startingPlayhead
    ) {
        this.ad = ad;
        this.rePlayer = rePlayer;
        this.store = store;
        this.isFirstPreroll = isFirstPreroll;
        this.isLastPreroll = isLastPreroll;
        this.startingPlayhead = startingPlayhead;
    }

    public void dispose() {
        playheadCompositeDisposable.dispose();
    }

    public float getPlayhead() {
        return this.playhead;
    }

    /**
     * Does nothing until it is subscribed to; subscribeOn creates and starts the player on the
     * main thread. It completes when the ad ends or on any player error, and never signals an
     * error itself.
     */
    Completable playPreroll(String manifestUrl) {
        return Completable.create(
            emitter -> {
                PreparedExoPlayer preparedExoPlayer = rePlayer.createHlsPlayer(manifestUrl);
                SimpleExoPlayer preparedSimplePlayer = preparedExoPlayer.getSimpleExoPlayer();

                preparedSimplePlayer.prepare(preparedExoPlayer.getHlsMediaSource());
                // Playback begins as soon as the player is ready.
                preparedSimplePlayer.setPlayWhenReady(true);

                rePlayer.beginOverlay(preparedSimplePlayer);

                Observable<Long> delay = Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                // Created with no initial value, so sampling waits for the first READY.
                BehaviorSubject<Boolean> hasStartedPlaying = BehaviorSubject.create();

                // The lambda maps true to the 100 ms delay source and false to Observable.empty(), so the
                // position is sampled only while playing.
                Disposable contentProvider = hasStartedPlaying
                  .switchMap(startedPlaying -> startedPlaying ? delay : Observable.empty())
                  .subscribe(tick -> {
                      long currentTime = preparedSimplePlayer.getCurrentPosition();
                      this.playhead = startingPlayhead + TimeUtils.millisToSecondsAsFloat(currentTime);

                      store.dispatchOutboundEvent(new AdPlayerPlayheadUpdatedEvent(this.playhead));
                  });

                playheadCompositeDisposable.add(contentProvider);

                Player.EventListener playerListener = new Player.EventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        if (playbackState == Player.STATE_ENDED) {
                            // The sampler stops before completion is signalled, so no playhead
                            // update arrives after AdCompletedEvent.
                            playheadCompositeDisposable.dispose();
                            // endOverlay's pause reports ENDED again: the ad ends once.
                            preparedSimplePlayer.removeListener(this);
                            store.dispatchOutboundEvent(AdCompletedEvent.create(ad));

                            if (isLastPreroll) {
                                rePlayer.endOverlay(0L);
                                store.dispatchOutboundEvent(new DualPlayerAdCueFinishedEvent(AdBreakKind.PREROLL));
                            }

                            emitter.onComplete();
                            hasStartedPlaying.onNext(false);

                        } else if (playWhenReady && playbackState == Player.STATE_READY) {
                            if (isFirstPreroll) {
                                store.dispatch(new AdStartedAction(ad));
                            }

                            hasStartedPlaying.onNext(true);
                        }

                        // BUFFERING and READY are checked again after the branch above. A single
                        // READY can therefore both announce the first preroll and, after a stall,
                        // report PLAYING.
                        if (playbackState == Player.STATE_BUFFERING) {
                            if (!buffering) {
                                buffering = true;

                                store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.BUFFERING));
                                store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.BUFFERING));
                            }

                            hasStartedPlaying.onNext(false);

                        } else if (playbackState == Player.STATE_READY) {
                          if (buffering) {
                            buffering = false;

                            store.dispatch(new PlayerStatusUpdatedAction(PlayerStatus.PLAYING));
                            store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.PLAYING));
                          }

                          hasStartedPlaying.onNext(true);
                        }
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        // An error ends this ad the same way as ENDED but reports AdErrorEvent
                        // instead of AdCompletedEvent. The Completable still completes normally.
                        playheadCompositeDisposable.dispose();
                        preparedSimplePlayer.removeListener(this);

                        store.dispatchOutboundEvent(AdErrorEvent.Companion.create(error.getMessage()));

                        emitter.onComplete();

                        if (isLastPreroll) {
                            rePlayer.endOverlay(0L);
                            store.dispatchOutboundEvent(new DualPlayerAdCueFinishedEvent(AdBreakKind.PREROLL));
                        }
                    }
                };
                preparedSimplePlayer.addListener(playerListener);
                // Runs when the subscription is disposed and stops sampling and callbacks without
                // ending the overlay.
                emitter.setCancellable(() -> {
                    playheadCompositeDisposable.dispose();
                    preparedSimplePlayer.removeListener(playerListener);
                });
            }
        )
        .subscribeOn(
            AndroidSchedulers.mainThread()
        );
    }
}
