package com.solroria.adinsertion.components.ads;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.solroria.adinsertion.components.REPlayer;
import com.solroria.adinsertion.components.ads.live.VodPlaylistAdStitcher;
import com.solroria.adinsertion.util.AdRequestKind;
import com.solroria.androidadinsertion.model.ContentKind;
import com.solroria.adinsertion.store.PlayerStateStore;

import java.io.IOException;
import java.io.InputStream;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

/**
 * The content source's playlist parser: each playlist the content player loads goes through the
 * ad stitcher, which finds its ad cues, resolves them and stitches the prerolls it is given.
 */
public class StitchingAdManager implements ParsingLoadable.Parser<HlsPlaylist>, Disposable {
    private final REPlayer rePlayer;
    private final PlayerStateStore store;
    private final OkHttpClient httpClient;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StitchingAdManager(REPlayer rePlayer, PlayerStateStore store, OkHttpClient httpClient) {
        this.rePlayer = rePlayer;
        this.store = store;
        this.httpClient = httpClient;
    }

    public StitchingAdManager init() {
        return this;
    }

    /** Each playlist goes through the ad stitcher: master playlists as they are, media playlists with their ads. */
    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        AdRequestKind kind = store.getOnce(s -> s.getResource().getPlaybackType()) == ContentKind.LIVE ? AdRequestKind.LIVE : AdRequestKind.VOD;
        return new VodPlaylistAdStitcher(store, inputStream, httpClient, uri, kind).getPlaylist();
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
