package com.cylara.cpc.player.ads.metadata

/**
 * An ad's campaign, creative and placement data from the ad metadata service. Every field is
 * optional; an empty instance stands for a failed lookup.
 */
data class AdsMetadata(
    val resellerName: String? = null,
    val mrmResellerID: String? = null,
    val creativeName: String? = null,
    val mrmCreativeID: String? = null,
    val creativeDuration: String? = null,
    val thirdPartyTagProvider: String? = null,
    val creativeInstanceStartDate: String? = null,
    val creativeInstanceEndDate: String? = null,
    val mrmCreativeRenditionID: String? = null,
    val adUnit: String? = null,
    val mrmAdUnitID: String? = null,
    val campaignName: String? = null,
    val mrmCampaignID: String? = null,
    val campaignStartDate: String? = null,
    val campaignEndDate: String? = null,
    val placementName: String? = null,
    val mrmPlacementID: String? = null,
    val placementStartDate: String? = null,
    val placementEndDate: String? = null,
    val advertiserName: String? = null,
    val mrmAdvertiserID: String? = null,
    val siteSectionName: String? = null,
    val mrmSiteSectionID: String? = null,
    val siteSectionTag: String? = null,
)
