/*
 * Reducer that stores the result of the ad-tracking check as one flag, overwriting any earlier
 * result.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores whether the user limited ad tracking. */
class AdTrackingOptOutCheckedAction(private val optedOut: Boolean) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.adTrackingOptedOut = optedOut
        return playerState
    }
}
