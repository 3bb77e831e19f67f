/*
 * Fixed position source that returns -1 for both current and buffered position on every call.
 */
package com.cylara.cpc.conviva

internal class ConvivaPlaybackDelegateEmpty : ConvivaPlaybackDelegate {

    private val currentPosition = -1L
    private val bufferedPosition = -1L

    override fun getCurrentPosition() = currentPosition

    override fun getBufferedPosition() = bufferedPosition
}
