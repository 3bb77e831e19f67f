/*
 * Reducer that replaces the player state's resolved ad cues with the given array in one
 * assignment, with no merging into the cues stored before.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.ResolvedAdCue

/** The content's ad cues, resolved against the ad server. */
class UpdateResolvedAdcuesAction(private val cues: Array<ResolvedAdCue>) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.resolvedAdCues = cues
        return playerState
    }
}
