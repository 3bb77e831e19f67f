/*
 * Reducer that clears the current ad and its click-through URL together. These are the two fields
 * AdStartedAction sets when an ad begins.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.util.Optional

/** The current ad ended. */
class AdFinishedAction : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.currentAd = Optional.ofNull()
        playerState.currentAdClickthroughUrl = null
        return playerState
    }
}
