/*
 * Pausable timer started from player time info, exposing elapsed seconds.
 */
package com.cylara.cpc.player.bionic.ads

import com.cylara.cpc.player.TimeInfo

interface AdsTimer {

    val secondsElapsed: Float

    fun start(timeInfo: TimeInfo)

    fun stop()

    fun pause()

    fun resume()
}
