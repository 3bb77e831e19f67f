/*
 * Reducer that stores the multi-CDN data given at construction in the player state, overwriting
 * earlier data; it does no compiling or choosing of renditions itself.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.multicdn.MultiCdnData
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** The renditions of the compiled multi-CDN master playlist. */
class MultiCdnPlaybackDataDefinedAction(private val data: MultiCdnData) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.multiCdnData = data
        return playerState
    }
}
