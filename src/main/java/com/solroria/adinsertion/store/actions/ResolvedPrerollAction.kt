/*
 * Reducer that wraps the resolved preroll cue in a present Optional and stores it in the player
 * state; the cue parameter is non-nullable, so that Optional is never empty.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.ResolvedAdCue
import com.solroria.androidadinsertion.util.Optional

/** The preroll cue, resolved. */
class ResolvedPrerollAction(private val cue: ResolvedAdCue) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.prerollAdCue = Optional.of(cue)
        return playerState
    }
}
