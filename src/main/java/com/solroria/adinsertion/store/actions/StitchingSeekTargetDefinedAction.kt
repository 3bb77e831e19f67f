/*
 * Reducer that stores the stitching seek target as whole seconds in an Int; a caller holding
 * milliseconds must convert first, so 90000 ms is passed as 90.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the seek target, in seconds, for stitching. */
class StitchingSeekTargetDefinedAction(private val targetSeconds: Int) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.stitchingSeekTarget = targetSeconds
        return playerState
    }
}
