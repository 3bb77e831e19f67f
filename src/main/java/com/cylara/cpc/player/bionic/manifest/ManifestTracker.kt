/*
 * Contract for a player listener that follows manifest timing; onFirstFrame is optional, while
 * onTimelineChanged must be implemented.
 */
package com.cylara.cpc.player.bionic.manifest

import com.cylara.cpc.player.linear.LinearPlayerListener

import com.google.android.exoplayer2.Timeline
import com.cylara.cpc.player.manifest.Manifest

internal interface ManifestTracker : LinearPlayerListener {
    fun onFirstFrame(currentWindowStartTimeMs: Long) = Unit
    fun onTimelineChanged(manifest: Manifest, windowCallback: () -> Timeline.Window)
}
