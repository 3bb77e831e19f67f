package com.cylara.cpc.player.bionic.ads

/**
 * The player actions an ad's tracking events report: pause, resume, mute, unmute, expand, collapse, minimize and error.
 */
interface AdsActionTracker {
    fun trackPause()
    fun trackResume()
    fun trackMute()
    fun trackUnmute()
    fun trackExpand()
    fun trackCollapse()
    fun trackMinimize()
    fun trackError()
}
