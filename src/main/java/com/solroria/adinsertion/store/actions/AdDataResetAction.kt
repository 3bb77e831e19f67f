/*
 * Reducer that returns every ad field of the state to an empty value, so no ad data from the
 * earlier source remains.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.androidadinsertion.util.Optional
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Clears the ad data of the previous video source. */
class AdDataResetAction() : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.currentAd = Optional.ofNull()
        playerState.currentAdCue = Optional.ofNull()
        playerState.resolvedAdCues = arrayOf()
        playerState.prerollAdCue = Optional.ofNull()
        playerState.prerollAds = null
        playerState.vastAdMap = null
        // New collections replace the old ones instead of clearing them, so any reader still
        // holding the old set or map keeps its contents.
        playerState.emittedAdEvents = HashSet()
        playerState.loadAdRequestSendMap = HashMap()
        return playerState
    }
}
