/*
 * Reducer that records an already parsed MasterPlaylist in the player state; no parsing happens
 * here, and the passed state is changed and returned as the same object.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.model.MasterPlaylist

/** The parsed master playlist of the content. */
class MasterPlaylistDefinedAction(private val masterPlaylist: MasterPlaylist) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.masterPlaylist = masterPlaylist
        return playerState
    }
}
