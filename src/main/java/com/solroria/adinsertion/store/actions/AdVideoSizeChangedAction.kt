/*
 * Reducer that stores the given width and height as a new Vector2Int, replacing the previous ad
 * size. The values are stored as given, without checks.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.androidadinsertion.util.Vector2Int
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the ad (overlay) player's video size. */
class AdVideoSizeChangedAction(private val width: Int, private val height: Int) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.adSize = Vector2Int(width, height)
        return playerState
    }
}
