/*
 * Reducer that takes the HLS media playlist from whatever manifest the overlay player reported and
 * stores it, wrapped in an Optional, as the ad playlist of the player state.
 */
package com.solroria.adinsertion.store.actions

import com.google.android.exoplayer2.source.hls.HlsManifest
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions
import com.solroria.androidadinsertion.util.Optional

/** Stores the overlay (ad) player's current HLS media playlist. */
class ExoPlayerAdManifestUpdateAction(private val manifest: Any?) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        val playlist = (manifest as? HlsManifest)?.mediaPlaylist
        // Compared by identity: the same playlist object keeps the stored Optional, while a
        // non-HLS or null manifest ends with an empty one.
        if (playerState.adHlsMediaPlaylist.orElse(null) !== playlist) {
            playerState.adHlsMediaPlaylist = Optional.ofNullable(playlist)
        }
        return playerState
    }
}
