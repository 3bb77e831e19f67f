/*
 * Closed set of player states as singletons; each overrides toString with its own name so that
 * logs print a readable state.
 */
package com.cylara.cpc.core.nielsen

sealed class NielsenPlayerState {

    object None : NielsenPlayerState() {
        override fun toString(): String = "None"
    }

    object Stopped : NielsenPlayerState() {
        override fun toString(): String = "Stopped"
    }

    object Playing : NielsenPlayerState() {
        override fun toString(): String = "Playing"
    }

    object Buffering : NielsenPlayerState() {
        override fun toString(): String = "Buffering"
    }

    object Seeking : NielsenPlayerState() {
        override fun toString(): String = "Seeking"
    }

}
