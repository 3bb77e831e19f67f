/*
 * Fans linear events out to every registered listener: each override hands a lambda to
 * forEachSafely, which applies it only to entries that also implement LinearPlayerListener.
 */
package com.cylara.cpc.player.linear

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.PlayerListener
import com.cylara.cpc.player.PlayerListeners
import com.cylara.cpc.player.TimeInfo
import com.cylara.lib.logger.Logger2

private const val TAG = "LinearPlayerListeners"

/**
 * Takes plain PlayerListener entries so mixed lists can be passed in; the base class holds them as
 * listeners, which both overrides walk in order.
 */
class LinearPlayerListeners(vararg listeners: PlayerListener) : PlayerListeners<PlayerListener>(*listeners),
    LinearPlayerListener {
    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        listeners.forEachSafely { it.onNextProgramStart(nextProgramStart, timeInfo) }
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        listeners.forEachSafely { it.onNextProgramAuthorized(media) }
    }
}

// Calls block for every linear listener; a failing listener is logged and does not stop the others.
internal fun List<PlayerListener>.forEachSafely(block: (LinearPlayerListener) -> Unit) {
    forEach {
        try {
            if (it is LinearPlayerListener) {
                block(it)
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[forEachSafely] failed: %s", t)
        }
    }
}
