package com.solroria.adinsertion.analytics;

/** Gets each raw ExoPlayer playback state (Player.STATE_*) of the content player. */
public interface PlayerStateListener {
    void onPlayerStateChanged(int playbackState);
}
