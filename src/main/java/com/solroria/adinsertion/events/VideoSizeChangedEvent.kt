/*
 * Holds a width and height; createEvent is the static factory for Java callers.
 */
package com.solroria.adinsertion.events

/** The content video's size changed. */
class VideoSizeChangedEvent(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun createEvent(width: Int, height: Int) = VideoSizeChangedEvent(width, height)
    }
}
