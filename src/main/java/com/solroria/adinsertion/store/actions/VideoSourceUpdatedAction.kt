/*
 * Reducer with no parameters that calls withAdLevel(2) on the state's resource and returns the
 * same state instance.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

class VideoSourceUpdatedAction : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        return playerState.apply {
            resource.withAdLevel(2)
        }
    }
}
