package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** The station code of the viewer's DMA: it becomes the ad options' station value (affiliate ad requests). */
class DmaStationCodeResolvedAction(private val stationCode: String) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.adOptions.stationValue = stationCode
        return playerState
    }
}
