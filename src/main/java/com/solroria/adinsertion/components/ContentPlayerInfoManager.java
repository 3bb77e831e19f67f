/*
 * Samples the content player on a timer, pushes its manifest and time snapshot into the store,
 * forwards the content time to the dual-player ad manager, and counts content watch time for
 * video-view reporting. init must run first: it builds the optional tracker and starts a stream of
 * ticks, and each tick runs the update method. Between ticks, lastTickTime and untrackedTime carry
 * the previous content time and the sub-second watch time not yet handed to the tracker.
 */
package com.solroria.adinsertion.components;

import android.annotation.SuppressLint;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.solroria.adinsertion.components.ads.DualPlayerAdManager;
import com.solroria.adinsertion.events.VmapTrackingEvent;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ContentSnapshotUpdatedAction;
import com.solroria.adinsertion.store.actions.ExoPlayerContentManifestUpdateAction;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.vmap.Vmap;
import com.solroria.androidadinsertion.model.vmap.VmapAdBreak;
import com.solroria.androidadinsertion.util.VmapContentPlayTimeTracker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class ContentPlayerInfoManager implements Disposable {

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  @SuppressWarnings("FieldCanBeLocal")
  private final AdOptions adOptions;
  private final SimpleExoPlayer contentPlayer;
  private final DualPlayerAdManager dualPlayerAdManager;
  private final PlayerStateStore store;
  /**
   * Stays null unless init finds an asset id in the options; while it is null, no video-view
   * events are sent.
   */
  private VmapContentPlayTimeTracker tracker;

  /**
   * Content time seen on the previous tick; the first tick measures from 0.
   */
  private final AtomicLong lastTickTime = new AtomicLong(0);
  /**
   * Counted watch time, in milliseconds, not yet converted into whole seconds for the tracker.
   */
  private final AtomicLong untrackedTime = new AtomicLong(0);

  ContentPlayerInfoManager(AdOptions adOptions,
      SimpleExoPlayer contentPlayer,
      DualPlayerAdManager dualPlayerAdManager,
      PlayerStateStore store) {
    this.adOptions = adOptions;
    this.contentPlayer = contentPlayer;
    this.dualPlayerAdManager = dualPlayerAdManager;
    this.store = store;
  }

  @SuppressLint("CheckResult")
  public ContentPlayerInfoManager init() {

    if (adOptions != null && adOptions.getAssetId() != null) {
      tracker = new VmapContentPlayTimeTracker(adOptions.getVideoViewTimes(), adOptions.getVideoViewInterval());
    }
    // Emits once, when the first video frame is rendered, so the state is updated at once instead
    // of waiting for the first timer tick; disposing removes the listener.
    final Observable<Long> playerReady = Observable.create(emitter -> {
          final VideoListener videoListener = new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
              emitter.onNext(0L);
              emitter.onComplete();
            }
          };
          emitter.setCancellable(() -> contentPlayer.removeVideoListener(videoListener));
          contentPlayer.addVideoListener(videoListener);
        }
    );

    final Observable<Long> playerTimeTicks = Observable.interval(200, TimeUnit.MILLISECONDS);

    // Ticks are skipped until the player has a manifest, and DROP discards ticks that arrive while
    // an update is still being handled.
    compositeDisposable.add(Observable.merge(playerReady, playerTimeTicks)
        .filter(
            time -> contentPlayer.getCurrentManifest() != null)
        .toFlowable(BackpressureStrategy.DROP)
        .subscribe(ignored -> onTimeToUpdateContentPlayerState()));

    return this;
  }

  private void onTimeToUpdateContentPlayerState() {
    // Content time from the stored player info, or 0 when none is available.
    long now = store.getOnce(state -> state.getContentPlayerInfo().getTime(), 0L);

    long timeSinceLastTick = now - lastTickTime.get();
    long trackUntrackedTime = untrackedTime.get();

    boolean isSeeking = store.getOnce(PlayerState::getIsSeeking);

    boolean isCurrentlyShowingAd = store.getOnce(state -> state.getCurrentAd().isPresent());
    // Only plausible forward steps count: with the last tick at 5000 and now at 5200, 200 ms are
    // added, while a jump of 10000 ms or more, a backward move, seeking or a showing ad adds
    // nothing.
    if (timeSinceLastTick > 0 && timeSinceLastTick < 10000
        && !isSeeking
        && !isCurrentlyShowingAd) {
      trackUntrackedTime += timeSinceLastTick;
    }
    // Updated even when the step was ignored, so the next tick measures from the new position.
    lastTickTime.set(now);

    store.dispatch(new ExoPlayerContentManifestUpdateAction(contentPlayer.getCurrentManifest()));
    ExoPlayerTimeInfo newState = new ExoPlayerTimeInfo(contentPlayer);
    store.dispatch(new ContentSnapshotUpdatedAction(newState));

    // Pass the content time on to the dual player ad manager.
    DualPlayerAdManager localDualPlayerAdManager = dualPlayerAdManager;
    if (localDualPlayerAdManager != null) {
      localDualPlayerAdManager.onContentTimeUpdate(now);
    }

    // Check if we need to send a video view event.
    // Whole seconds of content played without an ad being shown are handed to the tracker.
    if (trackUntrackedTime >= 1000 && tracker != null && !isCurrentlyShowingAd) {

      // For 2350 ms this gives 2 seconds and leaves 350 ms.
      int diffCastToInteger = (int) (trackUntrackedTime / 1000);
      // Keep the sub-second remainder for the next tick.
      long fractionalMillisecond = trackUntrackedTime - (diffCastToInteger * 1000);
      trackUntrackedTime = fractionalMillisecond;
      // When the tracker reports that a threshold was reached, a video-view event is sent for the
      // first break whose id is pre or whose offset is start; if no such break exists, nothing is
      // sent.
      if (tracker.elapseTime(diffCastToInteger)) {

        // Report the videoView event against the pre-roll break
        int videoView = tracker.getReport();
        Vmap vmap = store.getOnce(PlayerState::getVmap);

        if (vmap != null) {
          for (VmapAdBreak vab : vmap.getAdBreaksList()) {
            if (vab.getBreakId().equals("pre") || vab.getTimeOffset().equals("start")) {
              store.dispatchOutboundEvent(VmapTrackingEvent
                  .createVideoView(vab, videoView));
              break;
            }
          }
        } else {
          Timber.d("No vmap data for videoView event.");
        }
      }
    }
    // Saved on every tick so the leftover or unconverted time carries over to the next one.
    untrackedTime.set(trackUntrackedTime);
  }

  @Override
  public void dispose() {
    compositeDisposable.dispose();
  }

  @Override
  public boolean isDisposed() {
    return compositeDisposable.isDisposed();
  }
}
