/*
 * Enum that turns ExoPlayer's integer playback states into names; of maps the buffering, ready and
 * ended constants, and any other value, STATE_IDLE included, falls to IDLE.
 */
package com.solroria.adinsertion.store.models;

import com.google.android.exoplayer2.Player;

/** ExoPlayer's playback states (Player.STATE_*) by name. */
public enum ExoPlayerStateKind {
    IDLE, BUFFERING, READY, ENDED;

    public static ExoPlayerStateKind of(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING: return BUFFERING;
            case Player.STATE_READY: return READY;
            case Player.STATE_ENDED: return ENDED;
            default: return IDLE;
        }
    }
}
