package com.cylara.playback_auth.preauth.model

/**
 * A channel the provider preauthorized: the resource, the program (TMS id) it was preauthorized
 * for, and until when (epoch milliseconds) the answer holds.
 */
data class Preauthorized(
    val channelId: String,
    val resourceId: String,
    val tmsId: String?,
    val expiresAt: Long,
)
