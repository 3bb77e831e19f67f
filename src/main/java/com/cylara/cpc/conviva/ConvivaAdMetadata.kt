/*
 * Holds one ad's descriptive attributes as read-only strings in a data class, so instances get
 * value equality and copy(). Every field has a default, so callers can name only the ones they
 * have.
 */
package com.cylara.cpc.conviva

/**
 * Because all 27 parameters are Strings, positional calls can swap fields silently, so named
 * arguments are the reliable way to build one.
 */
data class ConvivaAdMetadata(
    val adId: String = "",
    val adBreakType: String = "",
    val mediaFileApiFramework: String = "",
    val sequence: String = "",
    val mrmCreativeID: String = "",
    val creativeName: String = "",
    val adBreakId: String = "",
    val advertiserName: String = "",
    val advertiserCategory: String = "",
    val mrmAdvertiserID: String = "",
    val campaignName: String = "",
    val siteSection: String = "",
    val vcid2: String = "",
    val prof: String = "",
    val siteSectionTag: String = "",
    val mrmCreativeRenditionID: String = "",
    val mrmPlacementID: String = "",
    val placementName: String = "",
    val mrmCampaignID: String = "",
    val resellerName: String = "",
    val mrmResellerID: String = "",
    val thirdPartyTagProvider: String = "",
    val adUnit: String = "",
    val mrmSiteSectionID: String = "",
    val firstAdSystem: String = "",
    val firstAdId: String = "",
    val firstCreativeId: String = ""
)
