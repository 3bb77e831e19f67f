/*
 * Every HlsPlaylistTracker call is passed unchanged to a wrapped DefaultHlsPlaylistTracker built
 * from the same three factories. The only added behaviour is in start, which records the initial
 * playlist URI before delegating. Callers read that URI through getPrimaryHlsUrl. It stays null
 * until start has run, and stop does not clear it, so it keeps the last start's URI afterwards.
 */
package com.solroria.adinsertion.components;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

/**
 * ExoPlayer's HLS playlist tracker that also tells which playlist URL it was started with (the
 * primary one).
 */
public class ReHlsPlaylistTracker implements HlsPlaylistTracker {
    private final DefaultHlsPlaylistTracker tracker;
    private Uri primaryHlsUrl;

    /**
     * The wrapped tracker is built here rather than passed in, so each instance owns its own one.
     */
    public ReHlsPlaylistTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
        this.tracker = new DefaultHlsPlaylistTracker(dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
    }

    public Uri getPrimaryHlsUrl() {
        return primaryHlsUrl;
    }

    @Override
    public void start(Uri initialPlaylistUri, MediaSourceEventListener.EventDispatcher eventDispatcher, PrimaryPlaylistListener primaryPlaylistListener) {
        // Recorded before delegating, so the URL can already be read if the wrapped tracker calls
        // back into a listener during start.
        primaryHlsUrl = initialPlaylistUri;
        tracker.start(initialPlaylistUri, eventDispatcher, primaryPlaylistListener);
    }

    @Override
    public void stop() { tracker.stop(); }

    @Override
    public void addListener(PlaylistEventListener listener) { tracker.addListener(listener); }

    @Override
    public void removeListener(PlaylistEventListener listener) { tracker.removeListener(listener); }

    @Override
    public HlsMasterPlaylist getMasterPlaylist() { return tracker.getMasterPlaylist(); }

    /**
     * Snapshots come straight from the wrapped tracker; the recorded primary URL plays no part in
     * which one is returned.
     */
    @Override
    public HlsMediaPlaylist getPlaylistSnapshot(Uri url, boolean isForPlayback) { return tracker.getPlaylistSnapshot(url, isForPlayback); }

    @Override
    public long getInitialStartTimeUs() { return tracker.getInitialStartTimeUs(); }

    @Override
    public boolean isSnapshotValid(Uri url) { return tracker.isSnapshotValid(url); }

    @Override
    public void maybeThrowPrimaryPlaylistRefreshError() throws IOException { tracker.maybeThrowPrimaryPlaylistRefreshError(); }

    @Override
    public void maybeThrowPlaylistRefreshError(Uri url) throws IOException { tracker.maybeThrowPlaylistRefreshError(url); }

    @Override
    public void refreshPlaylist(Uri url) { tracker.refreshPlaylist(url); }

    @Override
    public boolean isLive() { return tracker.isLive(); }
}
