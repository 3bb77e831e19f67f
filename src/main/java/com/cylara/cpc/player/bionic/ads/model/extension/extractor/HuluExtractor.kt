package com.cylara.cpc.player.bionic.ads.model.extension.extractor

import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.lib.logger.Logger2

class HuluExtractor : AdExtensionExtractor<AdExtensionHulu> {

    companion object {
        private const val TAG = "HuluExtractor"
    }

    /**
     * This function extracts Hulu parameters from an Ad object and returns a
     * [com.cylara.cpc.player.ads.extension.AdExtensionHulu] object with the parameters filled.
     *
     * @return An instance of [com.cylara.cpc.player.ads.extension.AdExtensionHulu] class with the Hulu parameters.
     * If no Hulu parameters are found, an empty [com.cylara.cpc.player.ads.extension.AdExtensionHulu] instance is returned.
     */
    override fun extractExtension(ad: Ad): AdExtensionHulu {
        try {
            val tag = ad.findXmlTagInExtensions { tag -> tag.hasAttribute("name", "hulu_ccr") }
            // The value is a ';'-separated list of key=value pairs
            val huluParameters = tag?.content()?.text()
                ?.split(";")
                ?.map { it.splitToPair("=") }
                ?.filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
                ?.toMap()
            // Null only when the tag or its text is missing; unparsable text gives an empty map
            // and all-empty fields instead of reaching this branch.
            if (huluParameters == null) {
                Logger2.warn(TAG, "[extractExtensionHulu] rejected (ccrMeasurement is null)")
                return AdExtensionHulu()
            }
            return AdExtensionHulu(
                campaignName = huluParameters["campaignName"].orEmpty(),
                campaignId = huluParameters["campaignId"].orEmpty(),
                placementName = huluParameters["placementName"].orEmpty(),
                placementId = huluParameters["placementId"].orEmpty(),
                creativeName = huluParameters["creativeName"].orEmpty(),
                creativeId = huluParameters["creativeId"].orEmpty(),
                networkId = huluParameters["networkId"].orEmpty(),
            )
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[extractExtensionHulu] failed: %s", t)
            return AdExtensionHulu()
        }
    }

    /**
     * Splits at the first delimiter only, and gives two empty halves when it is absent: "a=b=c" ->
     * ("a", "b=c"), "abc" -> ("", ""). Such empty pairs are filtered out, and toMap keeps the last
     * value for a repeated key.
     */
    private fun String.splitToPair(delimiter: String): Pair<String, String> {
        return this.substringBefore(delimiter, "") to this.substringAfter(delimiter, "")
    }

}
