package com.solroria.adinsertion.components.ads;

import android.content.Context;

import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.components.ads.helpers.DualPlayerAdBreakPlayer;
import com.solroria.adinsertion.store.PlayerStateStore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

/**
 * Plays the ads of the dual-player kind (a second ExoPlayer over the content) for one video
 * source: its prerolls, and its midrolls as the content player's info manager hands it each
 * content tick.
 */
public class DualPlayerAdManager implements Disposable {
    private final REPlayer rePlayer;
    private final PlayerStateStore store;
    private final OkHttpClient httpClient;
    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DualPlayerAdBreakPlayer adBreakPlayer;

    public DualPlayerAdManager(REPlayer rePlayer, PlayerStateStore store, OkHttpClient httpClient, Context context) {
        this.rePlayer = rePlayer;
        this.store = store;
        this.httpClient = httpClient;
        this.context = context;
    }

    public DualPlayerAdManager init() {
        adBreakPlayer = new DualPlayerAdBreakPlayer(rePlayer, store);
        disposables.add(adBreakPlayer);
        return this;
    }

    /** The content time (ms) of the latest content tick: a midroll whose cue it reaches plays. */
    public void onContentTimeUpdate(long now) {
        adBreakPlayer.onContentTimeUpdate(now);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
