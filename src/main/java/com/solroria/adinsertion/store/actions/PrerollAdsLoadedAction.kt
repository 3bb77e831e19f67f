package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.vast.Ad

/** The preroll ads were fetched: they are kept, and found by their VAST id when stitched ad segments play. */
class PrerollAdsLoadedAction(private val ads: List<Ad>) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.prerollAds = ads
        playerState.isFetchingPrerolls = false
        playerState.vastAdMap = (playerState.vastAdMap ?: emptyMap()) + ads.associateBy { it.id }
        return playerState
    }
}
