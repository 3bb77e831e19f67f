/*
 * Reducer that sets the preroll fetching flag; PrerollAdsLoadedAction clears it, so dispatching
 * this after that action leaves the flag set.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** The preroll ads are being fetched. */
class PrerollAdsLoadingAction : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.isFetchingPrerolls = true
        return playerState
    }
}
