package com.solroria.adinsertion.store.actions

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** A content media playlist as received (its parse, null when it could not be parsed). */
class PlaylistOriginalReceivedAction(private val text: String, private val playlist: HlsMediaPlaylist?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.originalPlaylist = text
        playerState.originalMediaPlaylist = playlist
        return playerState
    }
}
