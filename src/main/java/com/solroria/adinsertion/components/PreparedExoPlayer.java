package com.solroria.adinsertion.components;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

/**
 * An ad player with the source it was prepared with (one HLS source, or several concatenated) and
 * the content time to seek to once the ad has played.
 */
public class PreparedExoPlayer {
    private final SimpleExoPlayer simpleExoPlayer;
    private final HlsMediaSource hlsMediaSource;
    private final ConcatenatingMediaSource concatenatingMediaSource;
    private final Long seekTime;

    public PreparedExoPlayer(SimpleExoPlayer player, HlsMediaSource source, Long seekTime) {
        this.simpleExoPlayer = player;
        this.hlsMediaSource = source;
        this.concatenatingMediaSource = null;
        this.seekTime = seekTime;
    }

    public PreparedExoPlayer(SimpleExoPlayer player, ConcatenatingMediaSource source, Long seekTime) {
        this.simpleExoPlayer = player;
        this.hlsMediaSource = null;
        this.concatenatingMediaSource = source;
        this.seekTime = seekTime;
    }

    public SimpleExoPlayer getSimpleExoPlayer() { return simpleExoPlayer; }

    public HlsMediaSource getHlsMediaSource() { return hlsMediaSource; }

    public ConcatenatingMediaSource getConcatenatingMediaSource() { return concatenatingMediaSource; }

    public Long getSeekTime() { return seekTime; }
}
