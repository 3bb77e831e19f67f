package com.cylara.cpc.player.bionic

import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.ads.extension.AdExtensionMoat
import com.cylara.cpc.player.ads.metadata.AdMetadataService
import com.cylara.cpc.player.ads.metadata.AdsMetadata

private const val AD_BREAK_MIDROLL = "midroll"
private const val AD_BREAK_POSTROLL = "postroll"
private const val AD_BREAK_PREROLL = "preroll"
private const val TAG = "AdsPlaybackListenerAdpt"

/**
 * Looks up service metadata by the Conviva ad id, rendition id and stream content id (csid).
 */
internal fun AdMetadataService.getAdMetadata(adExtensionConviva: AdExtensionConviva) =
    getAdMetadata(
        logTag = TAG,
        adId = adExtensionConviva.id,
        adRenditionId = adExtensionConviva.renditionID,
        streamContentId = adExtensionConviva.csid
    )

/**
 * Each field takes the ad-extension value when it is non-empty and otherwise falls back, so a
 * later source fills only gaps. Nullable service fields become "", so every field is non-null.
 * ifEmpty treats only "" as missing; a whitespace value still wins.
 */
internal fun newAdsMetadata(
    adExtensionConviva: AdExtensionConviva,
    adExtensionHulu: AdExtensionHulu,
    adExtensionMoat: AdExtensionMoat,
    adsMetadata: AdsMetadata
) = AdsMetadata(
    resellerName = adsMetadata.resellerName.orEmpty(),
    resellerId = adExtensionConviva.adNetworkID.ifEmpty { adsMetadata.mrmResellerID.orEmpty() },
    creativeName = adExtensionConviva.creativeName.ifEmpty { adExtensionHulu.creativeName },
    creativeId = adExtensionConviva.creativeId.ifEmpty { adExtensionHulu.creativeId },
    creativeDuration = adsMetadata.creativeDuration.orEmpty(),
    thirdPartyTagProvider = adsMetadata.thirdPartyTagProvider.orEmpty(),
    creativeInstanceStartDate = adsMetadata.creativeInstanceStartDate.orEmpty(),
    creativeInstanceEndDate = adsMetadata.creativeInstanceEndDate.orEmpty(),
    creativeRenditionId = adExtensionConviva.renditionID.ifEmpty { adExtensionMoat.zMoatRID }
        .ifEmpty { adsMetadata.mrmCreativeRenditionID.orEmpty() },
    adUnitName = adExtensionConviva.position.ifEmpty { adsMetadata.adUnit.orEmpty() },
    adUnitId = adExtensionConviva.id.ifEmpty { adsMetadata.mrmAdUnitID.orEmpty() },
    campaignName = adExtensionConviva.campaignName.ifEmpty { adExtensionHulu.campaignName },
    campaignId = adExtensionHulu.campaignId.ifEmpty { adsMetadata.mrmCampaignID.orEmpty() },
    campaignStartDate = adsMetadata.campaignStartDate.orEmpty(),
    campaignEndDate = adsMetadata.campaignEndDate.orEmpty(),
    placementName = adExtensionHulu.placementName.ifEmpty { adsMetadata.placementName.orEmpty() },
    placementId = adExtensionHulu.placementId.ifEmpty { adsMetadata.mrmPlacementID.orEmpty() },
    placementStartDate = adsMetadata.placementStartDate.orEmpty(),
    placementEndDate = adsMetadata.placementEndDate.orEmpty(),
    advertiserName = adExtensionConviva.advertiser.ifEmpty { adsMetadata.advertiserName.orEmpty() },
    advertiserId = adExtensionConviva.advertiserId.ifEmpty { adsMetadata.mrmAdvertiserID.orEmpty() },
    siteSectionName = adExtensionConviva.sitesection.ifEmpty { adsMetadata.siteSectionName.orEmpty() },
    siteSectionId = adExtensionMoat.zMoatSection.ifEmpty { adsMetadata.mrmSiteSectionID.orEmpty() },
    streamContentId = adExtensionConviva.csid.ifEmpty { adsMetadata.siteSectionTag.orEmpty() }
)
