/*
 * Reducer that replaces the player state's ads module data with the supplied instance. It mutates
 * the state it receives in place and returns that same object rather than a copy.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData

internal class AdsModuleDataUpdatedAction(private val adsModuleData: AdsModuleData) : PlayerStateActions.PlayerStateReducer{

    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.adsModuleData = adsModuleData
        return playerState
    }

}
