/*
 * Reducer that stores an overlay player time snapshot in the player state's overlay field,
 * replacing the previous snapshot; ContentSnapshotUpdatedAction does the same for the content
 * player.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo

/** Stores the overlay (ad) player's latest time snapshot. */
class OverlaySnapshotUpdatedAction(private val info: ExoPlayerTimeInfo) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.overlayPlayerState = info
        return playerState
    }
}
