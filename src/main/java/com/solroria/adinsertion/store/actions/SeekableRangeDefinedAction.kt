/*
 * Reducer that stores the seekable range given at construction in the player state, replacing the
 * earlier one outright, with no merging or checking of the range's bounds.
 */
package com.solroria.adinsertion.store.actions

import com.solroria.adinsertion.exoplayer.model.SeekableRange
import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Stores the seekable range. */
class SeekableRangeDefinedAction(private val range: SeekableRange) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.seekableRange = range
        return playerState
    }
}
