/*
 * Reducer that replaces the content player's time info in the player state with the snapshot
 * captured at construction, then returns the same state it was handed.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo

/** Stores the content player's latest time snapshot. */
class ContentSnapshotUpdatedAction(private val info: ExoPlayerTimeInfo) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.contentPlayerInfo = info
        return playerState
    }
}
