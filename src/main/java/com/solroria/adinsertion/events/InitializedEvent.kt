package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.VideoSource

/** The player loaded its resource; success holds the video sources it can play. */
class InitializedEvent(val success: List<VideoSource>?) {
    companion object {
        @JvmStatic
        fun createSuccessEvent(videoSources: List<VideoSource>?) = InitializedEvent(videoSources)
    }
}
