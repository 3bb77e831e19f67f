/*
 * A free live channel with a required id and an optional display name and call sign.
 */
package com.cylara.cpc.livechannels

data class FreeLiveChannel(
    val channelId: String,
    val channelName: String? = null,
    val callSign: String? = null,
)
