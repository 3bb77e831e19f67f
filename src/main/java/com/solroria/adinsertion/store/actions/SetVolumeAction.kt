/*
 * Reducer that records the volume level in the player state; the float is stored as given, with no
 * clamping to any range here.
 */
package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the volume that unmuting restores. */
class SetVolumeAction(private val volume: Float) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.volume = volume
        return playerState
    }
}
