package com.solroria.androidadinsertion.model;

import java.util.List;

/** The playable ad set of a resolved cue: the HLS playlists of its ads and their total length. */
public class AdSetManifest {
    private List<String> playlistUrls;
    private long durationMs;

    public List<String> getPlaylistUrls() { return playlistUrls; }
    public void setPlaylistUrls(List<String> playlistUrls) { this.playlistUrls = playlistUrls; }
    public long getDurationMs() { return durationMs; }
    public void setDurationMs(long durationMs) { this.durationMs = durationMs; }
}
