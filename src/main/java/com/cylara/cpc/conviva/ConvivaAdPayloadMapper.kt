/*
 * Reads each field with toString, so any value type is accepted and a missing or null key becomes
 * "". It builds the metadata first, so the payload and its metadata share the same ad id, break
 * type and break id. Three metadata fields fall back to top-level keys when the metadata map lacks
 * them.
 */
package com.cylara.cpc.conviva

/**
 * Builds the Conviva ad payload from the ad map the Cloudpath player broadcasts at an ad's start
 * (CPAdIdKey, CPAdTitle, CPAdDurationKey, CPAdBreakTypeKey, CPAdBreakIdKey, CPAdIndexKey and the
 * ad metadata map CPAdMetadata, whose keys are ConvivaAdMetadata's names).
 */
object ConvivaAdPayloadMapper {

    @JvmStatic
    fun mapToConvivaAdPayload(adInstance: Map<String, Any?>): ConvivaAdPayload {
        val adId = adInstance["CPAdIdKey"]?.toString().orEmpty()
        val adBreakType = adInstance["CPAdBreakTypeKey"]?.toString().orEmpty()
        val adBreakId = adInstance["CPAdBreakIdKey"]?.toString().orEmpty()
        // A CPAdMetadata that is absent or is not a map acts as an empty map, so every value()
        // below gives "" and only the fallbacks can fill fields.
        val values = (adInstance["CPAdMetadata"] as? Map<*, *>).orEmpty()
        fun value(key: String) = values[key]?.toString().orEmpty()
        // ifEmpty covers both a missing and an empty metadata entry; for example, an
        // advertiserName of "" with a CPAdName of "X" yields "X".
        val metadata = ConvivaAdMetadata(
            adId = adId,
            adBreakType = adBreakType,
            mediaFileApiFramework = value("mediaFileApiFramework"),
            sequence = value("sequence"),
            mrmCreativeID = value("mrmCreativeID"),
            creativeName = value("creativeName"),
            adBreakId = adBreakId,
            advertiserName = value("advertiserName").ifEmpty { adInstance["CPAdName"]?.toString().orEmpty() },
            advertiserCategory = value("advertiserCategory"),
            mrmAdvertiserID = value("mrmAdvertiserID"),
            campaignName = value("campaignName"),
            siteSection = value("siteSection"),
            vcid2 = value("vcid2"),
            prof = value("prof"),
            siteSectionTag = value("siteSectionTag").ifEmpty { adInstance["CPSiteSectionID"]?.toString().orEmpty() },
            mrmCreativeRenditionID = value("mrmCreativeRenditionID").ifEmpty { adInstance["CPCreativeRenditionId"]?.toString().orEmpty() },
            mrmPlacementID = value("mrmPlacementID"),
            placementName = value("placementName"),
            mrmCampaignID = value("mrmCampaignID"),
            resellerName = value("resellerName"),
            mrmResellerID = value("mrmResellerID"),
            thirdPartyTagProvider = value("thirdPartyTagProvider"),
            adUnit = value("adUnit"),
            mrmSiteSectionID = value("mrmSiteSectionID"),
            firstAdSystem = value("firstAdSystem"),
            firstAdId = value("firstAdId"),
            firstCreativeId = value("firstCreativeId")
        )
        // Duration and index count only when they are Numbers, and they are truncated to Int, so
        // 15.9 becomes 15; a numeric string such as "15" gives the defaults -1 and 0.
        return ConvivaAdPayload(
            adId = adId,
            adTitle = adInstance["CPAdTitle"]?.toString().orEmpty(),
            adDurationInSeconds = (adInstance["CPAdDurationKey"] as? Number)?.toInt() ?: -1,
            adBreakType = adBreakType,
            adBreakId = adBreakId,
            adIndex = (adInstance["CPAdIndexKey"] as? Number)?.toInt() ?: 0,
            metadata = metadata
        )
    }
}
