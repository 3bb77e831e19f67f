package com.solroria.adinsertion.store.models;

/** A player's playback state and whether it is to play when ready. */
public class ExoPlayerState {
    public final boolean playWhenReady;
    public final ExoPlayerStateKind playbackState;

    public ExoPlayerState(boolean playWhenReady, ExoPlayerStateKind playbackState) {
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == ExoPlayerStateKind.READY;
    }
}
