package com.cylara.cpc.player.bionic.ads.model.extension.extractor

import com.google.gson.Gson
import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.lib.logger.Logger2

/**
 * This class is responsible for extracting Conviva parameters from an Ad object.
 *
 * @param gson [Gson] instance used for parsing JSON.
 */
class ConvivaExtractor(
    private val gson: Gson,
) : AdExtensionExtractor<AdExtensionConviva> {

    companion object {
        private const val TAG = "ConvivaMapper"
    }

    /**
     * This function extracts Conviva parameters from an Ad object and returns a
     * [com.cylara.cpc.player.ads.extension.AdExtensionConviva] object with the parameters filled.
     *
     * @return An instance of [com.cylara.cpc.player.ads.extension.AdExtensionConviva] class with the Conviva parameters.
     * If no Conviva parameters are found, an empty [com.cylara.cpc.player.ads.extension.AdExtensionConviva] instance is returned.
     */
    override fun extractExtension(ad: Ad): AdExtensionConviva {
        // Malformed JSON makes Gson throw; the catch logs it and falls through to the
        // default-constructed extension at the end.
        try {
            val tagExtension = ad.findXmlTagInExtensions { tag -> tag.hasAttribute("name", "Conviva Ad Insights") }
            // A missing tag becomes an empty string, for which Gson returns null rather than
            // throwing.
            val convivaJsonText = tagExtension?.content()?.text() ?: ""
            // The fallback instance has every field null, so the mapping below produces all-empty
            // strings.
            val convivaAdInsights = gson.fromJson(convivaJsonText, ConvivaAdInsights::class.java) ?: ConvivaAdInsights()
            Logger2.debug(
                TAG,
                "[extractConviva] convivaJsonText: %s,\n    convivaAdInsights: %s",
                convivaJsonText,
                convivaAdInsights
            )
            // Every absent JSON field maps to an empty string, so the result never holds nulls.
            val adExtensionConviva = AdExtensionConviva(
                id = convivaAdInsights.id ?: "",
                position = convivaAdInsights.position ?: "",
                mediaFileApiFramework = convivaAdInsights.mediaFileApiFramework ?: "",
                sequence = convivaAdInsights.sequence ?: "",
                creativeId = convivaAdInsights.creativeId ?: "",
                creativeName = convivaAdInsights.creativeName ?: "",
                breakId = convivaAdInsights.breakId ?: "",
                advertiser = convivaAdInsights.advertiser ?: "",
                advertiserCategory = convivaAdInsights.advertiserCategory ?: "",
                advertiserId = convivaAdInsights.advertiserId ?: "",
                campaignName = convivaAdInsights.campaignName ?: "",
                sitesection = convivaAdInsights.sitesection ?: "",
                vcid2 = convivaAdInsights.vcid2 ?: "",
                prof = convivaAdInsights.prof ?: "",
                csid = convivaAdInsights.csid ?: "",
                adNetworkID = convivaAdInsights.adNetworkID ?: "",
                renditionID = convivaAdInsights.renditionID ?: "",
                duration = convivaAdInsights.duration ?: "",
            )

            return adExtensionConviva
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[extractConviva] failed: %s", t)
        }
        return AdExtensionConviva()
    }

}
