/*
 * Reducer that stores the given IP, which may be null, in the player state; a null overwrites any
 * earlier value rather than keeping it.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the device IP the resource names. */
class DeviceIpDefinedAction(private val ip: String?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.deviceIp = ip
        return playerState
    }
}
