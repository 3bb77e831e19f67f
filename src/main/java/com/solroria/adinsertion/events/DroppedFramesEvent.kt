package com.solroria.adinsertion.events

/** Frames dropped by the video renderer over a period (ms). */
class DroppedFramesEvent(val droppedFrames: Int, val elapsedMs: Long) {
    companion object {
        @JvmStatic
        fun newEvent(droppedFrames: Int, elapsedMs: Long) = DroppedFramesEvent(droppedFrames, elapsedMs)
    }
}
