package com.cylara.cpc.player.analytics.conviva

import com.cylara.cpc.conviva.ConvivaAdMetadata
import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.ads.extension.AdExtensionMoat
import com.cylara.cpc.player.ads.extension.AdExtensionTracking
import com.cylara.cpc.player.ads.metadata.AdsMetadata

private const val TAG = "ConvivaManager"
private const val NULL = -1

/*
    INPUT: AdExtensionConviva, AdExtensionTracking, AdExtensionHulu, AdExtensionMoat, AdsMetadata
    OUTPUT: ConvivaAdMetadata.
    LOGIC: take different input and add to Conviva Meta Data; empty values fall back to the other inputs.
 */

private fun createConvivaAdMetadata(
    adIndex: Int,
    extTracking: AdExtensionTracking,
    extConviva: AdExtensionConviva,
    extHulu: AdExtensionHulu,
    extMoat: AdExtensionMoat,
    adsMetadata: AdsMetadata
) = with(extConviva) {
    // Arguments are positional, so their order must match the ConvivaAdMetadata constructor.
    // Moving one shifts a value into another field. ifEmpty only replaces an empty string, so a
    // blank string passes through unchanged.
    ConvivaAdMetadata(
        id.ifEmpty { adsMetadata.mrmAdUnitID ?: "" },
        position,
        mediaFileApiFramework,
        extTracking.creativeSequence.ifEmpty { adIndex.toString() },
        extConviva.creativeId.ifEmpty { extHulu.creativeId },

        extConviva.creativeName.ifEmpty { extHulu.creativeName },
        breakId,
        advertiser.ifEmpty { adsMetadata.advertiserName ?: "" },
        advertiserCategory,
        advertiserId,

        campaignName.ifEmpty { extHulu.campaignName },
        sitesection.ifEmpty { adsMetadata.siteSectionName ?: "" },
        vcid2,
        prof,
        csid,

        renditionID.ifEmpty { extMoat.zMoatRID }.ifEmpty { adsMetadata.mrmCreativeRenditionID ?: "" },
        extHulu.placementId,
        extHulu.placementName,
        extHulu.campaignId.ifEmpty { adsMetadata.mrmCampaignID ?: "" },
        adsMetadata.resellerName ?: "",

        adNetworkID.ifEmpty { adsMetadata.mrmResellerID ?: "" },
        adsMetadata.thirdPartyTagProvider ?: "",
        position.ifEmpty { adsMetadata.adUnit ?: "" },
        extMoat.zMoatSection.ifEmpty { adsMetadata.mrmSiteSectionID ?: "" },
        extTracking.adSystem,

        extTracking.vastAdId,
        extConviva.creativeId.ifEmpty { extHulu.creativeId }
    )
}
