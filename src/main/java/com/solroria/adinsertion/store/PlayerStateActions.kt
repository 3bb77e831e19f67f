package com.solroria.adinsertion.store

import com.solroria.androidadinsertion.model.Resource

/**
 * The actions of the player state store: each one is a reducer that changes the state it is given
 * and returns it.
 */
class PlayerStateActions {

    interface PlayerStateReducer {
        fun reduce(playerState: PlayerState): PlayerState
    }

    /** Replaces the loaded resource. */
    class ResourceUpdated(private val resource: Resource) : PlayerStateReducer {
        override fun reduce(playerState: PlayerState): PlayerState {
            playerState.resource = resource
            return playerState
        }
    }
}
