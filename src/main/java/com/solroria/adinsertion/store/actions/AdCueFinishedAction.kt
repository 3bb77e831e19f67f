/*
 * Reducer that marks that no ad cue is playing. It empties currentAdCue and returns the same state
 * object the store passed in.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.util.Optional

/** The ad break (cue) that was playing ended. */
class AdCueFinishedAction : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.currentAdCue = Optional.ofNull()
        return playerState
    }
}
