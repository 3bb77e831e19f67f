/*
 * Bundles a playback failure's ids, content type and cause; the content type defaults to Unknown.
 */
package com.cylara.cpc.player

data class PlayerError(
    val mParticleId: String,
    val contentType: PlayerContentType = PlayerContentType.Unknown,
    val guid: String?,
    val errorType: String,
    val cause: Throwable?
)
