package com.cylara.cpc.player.bionic.ads.model.extension.extractor

import com.cylara.cpc.player.ads.extension.AdExtensionComscore
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.lib.logger.Logger2

/**
 * This class is used to extract Comscore parameters from an Ad object.
 */
class ComscoreExtractor : AdExtensionExtractor<AdExtensionComscore> {

    companion object {
        private const val TAG = "ComscoreExtractor"
    }

    /**
     * This function extracts Comscore parameters from an Ad object and returns a
     * [com.cylara.cpc.player.ads.extension.AdExtensionComscore] object with the parameters filled.
     *
     * @return An instance of [com.cylara.cpc.player.ads.extension.AdExtensionComscore] class with the Comscore parameters.
     * If no Comscore parameters are found, an empty [com.cylara.cpc.player.ads.extension.AdExtensionComscore] instance is returned.
     */
    override fun extractExtension(ad: Ad): AdExtensionComscore {
        // Any Throwable from the XML lookup is logged and replaced by an empty extension, so
        // callers never receive an exception.
        return try {
            val tagExtension = ad.findXmlTagInExtensions { tag -> tag.hasAttribute("name", "ccr_measurement") }
            val ccrMeasurement = tagExtension?.content()?.text()
            // A missing tag and a tag without text content both yield null here; either case
            // returns an empty extension, not an error.
            if (ccrMeasurement == null) {
                Logger2.warn(TAG, "[extractExtensionComscore] rejected (ccrMeasurement is null)")
                AdExtensionComscore()
            } else {
                AdExtensionComscore(
                    ccrMeasurement = ccrMeasurement,
                )
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[extractExtensionComscore] failed: %s", t)
            AdExtensionComscore()
        }
    }

}
