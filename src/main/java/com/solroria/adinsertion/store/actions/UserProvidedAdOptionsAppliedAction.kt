package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.AdOptions

/** Stores the ad options the app gave (with the ad tracking id and player size filled in). */
class UserProvidedAdOptionsAppliedAction(private val options: AdOptions) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.adOptions = options
        return playerState
    }
}
