package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.AdCue

/** The ad cues found in the content playlist (before they are resolved). */
class AdCuesUpdatedAction(private val adCues: Array<AdCue>) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.adCues = adCues
        return playerState
    }
}
