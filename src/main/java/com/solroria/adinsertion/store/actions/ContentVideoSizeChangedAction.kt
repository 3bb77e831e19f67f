/*
 * Reducer that packs the width and height given at construction into a new Vector2Int and stores
 * it as the content size of the passed player state, which it returns.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.androidadinsertion.util.Vector2Int
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the content video size. */
class ContentVideoSizeChangedAction(private val width: Int, private val height: Int) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.contentSize = Vector2Int(width, height)
        return playerState
    }
}
