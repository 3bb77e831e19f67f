package com.cylara.cpc.player.bionic.ads.model.extension.extractor

import com.cylara.cpc.player.ads.AdExtension
import com.cylara.cpc.player.bionic.ads.model.Ad

/**
 * This interface indicates that the [com.cylara.cpc.player.bionic.ads.model.extension.extractor.AdExtensionExtractor]
 * instance is capable of extracting values from Ad object and
 * returning an [com.cylara.cpc.player.ads.AdExtension] object
 */
interface AdExtensionExtractor<T : AdExtension> {

    /**
     * Every implementation shown here returns a default-constructed T instead of throwing when
     * data is missing or malformed.
     */
    fun extractExtension(ad: Ad): T

}
