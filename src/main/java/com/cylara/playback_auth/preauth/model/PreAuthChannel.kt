package com.cylara.playback_auth.preauth.model

/**
 * A live channel to preauthorize: its id, the provider resource it is authorized by, how its
 * stream is accessed, and the program on now (title and rating), which the authorization names.
 */
data class PreAuthChannel(
    val channelId: String,
    val resourceId: String?,
    val streamAccessType: StreamAccessType,
    val programTitle: String?,
    val rating: String?,
)
