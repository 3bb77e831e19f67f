/*
 * Carries a media failure's cause with its mParticleId, guid and content type.
 */
package com.cylara.cpc.player

data class MediaError(
    val mParticleId: String,
    val contentType: PlayerContentType = PlayerContentType.Unknown,
    val guid: String?,
    val cause: Throwable,
)
