/*
 * Reducer that stores the playhead segment data in the player state; that data may hold no current
 * segment (hasCurrent is then false), and it is stored as given either way.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData

/** Stores the HLS segment found at the content playhead. */
class SegmentDataUpdatedAction(private val segmentData: ExoPlayerHlsSegmentData) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.segmentData = segmentData
        return playerState
    }
}
