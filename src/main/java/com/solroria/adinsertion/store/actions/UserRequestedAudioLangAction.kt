/*
 * Reducer that stores the audio language the user picked; null is stored as null, unlike
 * UserRequestedCCLangAction, which wraps its value in an Optional.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the audio language the user asked for. */
class UserRequestedAudioLangAction(private val lang: String?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.userRequestedAudioLang = lang
        return playerState
    }
}
