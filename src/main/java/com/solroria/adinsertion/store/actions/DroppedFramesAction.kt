package com.solroria.adinsertion.store.actions


import com.solroria.adinsertion.store.PlayerState
import com.solroria.adinsertion.store.PlayerStateActions

/** Adds a report of dropped frames to the total. */
class DroppedFramesAction(private val count: Int) : PlayerStateActions.PlayerStateReducer {
    override fun reduce(playerState: PlayerState): PlayerState {
        playerState.droppedFrames = playerState.droppedFrames + count
        return playerState
    }
}
