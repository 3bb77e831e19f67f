/*
 * Samples the overlay player once a second, plus once at its first rendered frame, and dispatches
 * its manifest and time snapshot into the store. init starts the ticks and registers a player
 * listener. When playback ends, the listener calls dispose, which stops the ticks and removes the
 * listener, so updates stop by themselves once the overlay content finishes.
 */
package com.solroria.adinsertion.components;

import android.annotation.SuppressLint;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.ExoPlayerAdManifestUpdateAction;
import com.solroria.adinsertion.store.actions.OverlaySnapshotUpdatedAction;
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OverlayPlayerInfoManager implements Disposable {

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final SimpleExoPlayer overlayPlayer;
  private final PlayerStateStore store;
  /**
   * Null until init runs; kept so dispose can unregister the listener.
   */
  private Player.EventListener overlayEventListener;


  public OverlayPlayerInfoManager(SimpleExoPlayer overlayPlayer, PlayerStateStore store) {
    this.overlayPlayer = overlayPlayer;
    this.store = store;
  }

  @SuppressLint("CheckResult")
  public OverlayPlayerInfoManager init() {
    // Emits 0 once on the first rendered frame, so the store gets a snapshot before the first
    // one-second tick; disposing removes the video listener.
    final Observable<Long> playerReady = Observable.create(emitter -> {
          final VideoListener videoListener = new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
              emitter.onNext(0L);
              emitter.onComplete();
            }
          };
          overlayPlayer.addVideoListener(videoListener);
          emitter.setCancellable(() -> overlayPlayer.removeVideoListener(videoListener));
        }
    );
    final Observable<Long> playerTimeTicks = Observable.interval(1000, TimeUnit.MILLISECONDS);

    // Ticks are not filtered, so every tick dispatches both actions whether or not the player has
    // a manifest yet.
    compositeDisposable.add(Observable.merge(playerReady, playerTimeTicks)
          .subscribe(ignored -> onTimeToUpdateOverlayPlayerState()));

    overlayEventListener = new Player.EventListener() {
      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
          // Reaching the ended state stops all updates for this overlay instead of leaving the
          // timer running.
          dispose();
        }
      }
    };
    overlayPlayer.addListener(overlayEventListener);

    return this;
  }

  private void onTimeToUpdateOverlayPlayerState() {
    ExoPlayerTimeInfo newState = new ExoPlayerTimeInfo(overlayPlayer);
    store.dispatch(new ExoPlayerAdManifestUpdateAction(overlayPlayer.getCurrentManifest()));
    store.dispatch(new OverlaySnapshotUpdatedAction(newState));
  }

  @Override
  public void dispose() {
    compositeDisposable.dispose();
    if (overlayEventListener != null) {
      overlayPlayer.removeListener(overlayEventListener);
    }
  }

  @Override
  public boolean isDisposed() {
    return compositeDisposable.isDisposed();
  }
}
