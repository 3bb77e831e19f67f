package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** The content media playlist with its prerolls stitched in. */
class StitchedPlaylistContentAction(private val text: String) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.stitchedPlaylist = text
        return playerState
    }
}
