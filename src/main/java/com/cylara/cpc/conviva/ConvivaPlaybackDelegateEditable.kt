/*
 * Position source that callers fill through edit and reset to -1 through drop; each getter returns
 * the latest stored value.
 */
package com.cylara.cpc.conviva

import java.util.concurrent.atomic.AtomicLong

internal class ConvivaPlaybackDelegateEditable : ConvivaPlaybackDelegate {

    /**
     * Atomic holders let one thread write positions while another reads them; both start at -1,
     * the same value drop restores.
     */
    private val cachedCurrentPosition: AtomicLong = AtomicLong(-1L)
    private val cachedBufferedPosition: AtomicLong = AtomicLong(-1L)

    fun edit(currentPosition: Long, bufferedPosition: Long) {
        cachedCurrentPosition.set(currentPosition)
        cachedBufferedPosition.set(bufferedPosition)
    }

    fun drop() {
        cachedCurrentPosition.set(-1)
        cachedBufferedPosition.set(-1)
    }

    override fun getCurrentPosition() = cachedCurrentPosition.get()

    override fun getBufferedPosition() = cachedBufferedPosition.get()
}
