package com.cylara.analytics.mparticle.model.usercontent.ad.metadata

/**
 * The ad-server metadata of an ad, as the mParticle ad events carry it.
 */
data class AdMetadataPayload(
    val resellerName: String,
    val resellerId: String,
    val creativeName: String?,
    val creativeId: String?,
    val creativeDuration: String,
    val thirdPartyTagProvider: String,
    val creativeInstanceStartDate: String,
    val creativeInstanceEndDate: String,
    val creativeRenditionId: String,
    val adUnitName: String,
    val adUnitId: String,
    val campaignName: String,
    val campaignId: String,
    val campaignStartDate: String,
    val campaignEndDate: String,
    val placementName: String,
    val placementId: String,
    val placementStartDate: String,
    val placementEndDate: String,
    val advertiserName: String,
    val advertiserId: String,
    val siteSectionName: String,
    val siteSectionId: String,
    val siteSectionTag: String
)
