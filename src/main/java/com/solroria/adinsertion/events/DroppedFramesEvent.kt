package com.solroria.adinsertion.events

/** Frames dropped by the video renderer over a period (ms). */
class DroppedFramesEvent(val count: Long, val elapsedMs: Long) {
    companion object {
        @JvmStatic
        fun newEvent(droppedFrames: Long, elapsedMs: Long) = DroppedFramesEvent(droppedFrames, elapsedMs)
    }
}
