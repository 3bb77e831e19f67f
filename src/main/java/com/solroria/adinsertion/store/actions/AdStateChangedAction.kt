/*
 * Reducer that replaces the content player's state with a new ExoPlayerState built from the two
 * given values.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.adinsertion.store.models.ExoPlayerState
import com.solroria.adinsertion.store.models.ExoPlayerStateKind

/** Stores the content player's playback state (ExoPlayer Player.STATE_*) and play-when-ready flag. */
class AdStateChangedAction(private val playWhenReady: Boolean, private val playbackState: Int) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        // ExoPlayerStateKind.of maps the raw playback state integer to a kind. A new object is
        // built each time instead of changing the old one in place.
        playerState.contentPlayerState = ExoPlayerState(playWhenReady, ExoPlayerStateKind.of(playbackState))
        return playerState
    }
}
