package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vmap.VmapAdBreak

/** A VMAP tracking report for an ad break: its event name and value. */
class VmapTrackingEvent(val adBreak: VmapAdBreak, val event: String, val value: Int) {
    companion object {
        /** The videoView report: seconds of content played. */
        @JvmStatic
        fun createVideoView(adBreak: VmapAdBreak, seconds: Int) = VmapTrackingEvent(adBreak, "videoView", seconds)
    }
}
