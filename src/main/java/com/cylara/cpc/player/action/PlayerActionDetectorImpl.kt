/*
 * Turns playing-state callbacks into RESUME and PAUSE actions for listeners, using a buffering
 * flag to drop stops caused by buffering and a paused flag so that a play emits RESUME only after
 * a reported PAUSE.
 */
package com.cylara.cpc.player.action

import com.cylara.cpc.player.action.PlayerActionDetector.PlayerAction.PAUSE
import com.cylara.cpc.player.action.PlayerActionDetector.PlayerAction.RESUME
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class PlayerActionDetectorImpl(vararg listeners: PlayerActionDetector.Listener) :
    PlayerActionDetector {

    private val listeners: ArrayList<PlayerActionDetector.Listener> =
        arrayListOf<PlayerActionDetector.Listener>().apply { addAll(listeners) }
    private val buffering: AtomicBoolean = AtomicBoolean()
    private val paused: AtomicBoolean = AtomicBoolean()

    override fun addListener(listener: PlayerActionDetector.Listener): Boolean {
        return listeners.add(listener)
    }

    override fun removeListener(listener: PlayerActionDetector.Listener): Boolean {
        return listeners.remove(listener)
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {

        // A stop while buffering is not reported and leaves paused false, so the play that follows
        // is also ignored.
        if (!isPlaying && buffering.get()) return
        // Both flags start false, so the first play emits nothing.
        if (isPlaying && !paused.get()) return

        if (isPlaying) {
            paused.set(false)
            listeners.forEach { it.onPlayerAction(RESUME) }
        } else {
            // Paused is not checked here, so each repeated stop emits PAUSE again.
            paused.set(true)
            listeners.forEach { it.onPlayerAction(PAUSE) }
        }
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        buffering.set(isBuffering)
    }
}
