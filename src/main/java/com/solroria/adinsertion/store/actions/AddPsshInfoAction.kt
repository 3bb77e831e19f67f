/*
 * Reducer that stores the given PSSH info on the player state, where null clears it. The state is
 * mutated in place and returned as the same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.PsshInfo

internal class AddPsshInfoAction(val info: PsshInfo?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.psshInfo = info
        return playerState
    }
}
