package com.cylara.analytics.mparticle.model.usercontent.ad.linear

import com.cylara.analytics.mparticle.model.usercontent.ad.metadata.AdMetadataPayload

/**
 * mParticle event: one ad of a stream's ad pod ends.
 */
data class LinearAdEnd(
    val abrStreaming: Boolean?,
    val network: String?,
    val videoSeriesOrMovieTitle: String?,
    val season: String?,
    val episode: String?,
    val showName: String?,
    val assetId: String?,
    val assetType: String?,
    val duration: Int?,
    val genre: String?,
    val rating: String?,
    val airDate: String?,
    val liveEntitlementId: String?,
    val tokenType: String?,
    val programId: String?,
    val programTitle: String?,
    val streamCallSign: String?,
    val isChromecastConnected: Boolean,
    val ccLanguage: String?,
    val timeOffset: Int,
    val timePercent: Int,
    val adMetadata: AdMetadataPayload
)
