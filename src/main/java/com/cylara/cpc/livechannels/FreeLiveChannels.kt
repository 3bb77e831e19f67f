/*
 * Free live channels keyed by their channelId, which each key repeats.
 */
package com.cylara.cpc.livechannels

val freeLiveChannels: Map<String, FreeLiveChannel> = mapOf(
    "nbcnews" to FreeLiveChannel(
        channelId = "nbcnews",
        channelName = "NBC News Now",
        callSign = "NBC News Now",
    )
)
