package com.cylara.cpc.player.bionic.ads.model.extension.extractor

import com.google.gson.Gson
import com.cylara.cpc.player.ads.extension.AdExtensionMoat
import com.cylara.cpc.player.bionic.ads.model.Ad
import com.cylara.lib.kotlin.net.getParameterMap
import com.cylara.lib.logger.Logger2
import java.net.URL

/**
 * `MoatExtractor` is a class that implements the [AdExtensionExtractor] interface
 * for the [AdExtensionMoat] class. It extracts the Moat data from the [Ad]
 * object and creates a `AdExtensionMoat` object with the extracted data.
 *
 * @property gson [Gson] instance used for parsing JSON.
 */
class MoatExtractor(
    private val gson: Gson,
) : AdExtensionExtractor<AdExtensionMoat> {

    companion object {
        private const val TAG = "MoatExtractor"
    }

    /**
     * Extracts the Moat data from the given [Ad] object.
     *
     * @param ad The `Ad` object from which to extract the Moat data.
     * @return A new `AdExtensionMoat` object with the extracted data.
     */
    override fun extractExtension(ad: Ad): AdExtensionMoat {
        // Malformed URLs, bad JSON and failed casts all end in this catch and yield an empty
        // extension.
        return try {
            // Extract the MoatVerificationParameters from the Ad object.
            val moatVerificationParameters = extractMoatVerificationParameters(ad)
            // Null when no parameters text was found, or when the text was empty and Gson returned
            // null. Only then is the callback URL consulted; otherwise its reid is ignored.
            if (moatVerificationParameters == null) {
                // If MoatVerificationParameters is null, attempt to extract REID from Moat Callback tag
                val moatCallback = ad.findXmlTagInExtensions { tag -> tag.hasAttribute("name", "moat_callback") }
                val callbackUrl = moatCallback?.content()?.text()
                // With no callback text, or no reid in its query, the elvis returns an empty
                // extension from the whole function. A reid that is not a String makes the cast
                // throw, which the catch below handles.
                val reid = callbackUrl?.let {
                    val parameterMap = URL(callbackUrl).getParameterMap()
                    parameterMap["reid"] as String?
                } ?: return AdExtensionMoat()
                Logger2.debug(TAG, "[extractExtensionMoat] reid: %s", reid)
                // Only the RID is known on this path; every other Moat field keeps its default.
                AdExtensionMoat(moatRID = reid)
            } else {
                // If MoatVerificationParameters is not null, create a new AdExtensionMoat object
                // with the extracted data.
                AdExtensionMoat(
                    moatClientLevel1 = moatVerificationParameters.moatClientLevel1.orEmpty(),
                    moatClientLevel2 = moatVerificationParameters.moatClientLevel2.orEmpty(),
                    moatClientLevel3 = moatVerificationParameters.moatClientLevel3.orEmpty(),
                    moatClientLevel4 = moatVerificationParameters.moatClientLevel4.orEmpty(),
                    moatFWNID = moatVerificationParameters.zMoatFWNID.orEmpty(),
                    moatAFWNID = moatVerificationParameters.zMoatAFWNID.orEmpty(),
                    moatIO = moatVerificationParameters.zMoatIO.orEmpty(),
                    moatEIO = moatVerificationParameters.zMoatEIO.orEmpty(),
                    moatAUID = moatVerificationParameters.zMoatAUID.orEmpty(),
                    moatSEID = moatVerificationParameters.zMoatSEID.orEmpty(),
                    moatSite = moatVerificationParameters.zMoatSite.orEmpty(),
                    moatSection = moatVerificationParameters.zMoatSection.orEmpty(),
                    moatASID = moatVerificationParameters.zMoatASID.orEmpty(),
                    moatASCID = moatVerificationParameters.zMoatASCID.orEmpty(),
                    moatRID = moatVerificationParameters.zMoatRID.orEmpty(),
                    moatDUR = moatVerificationParameters.zMoatDUR.orEmpty(),
                    moatTPC = moatVerificationParameters.zMoatTPC.orEmpty(),
                    moatFWPT = moatVerificationParameters.zMoatFWPT.orEmpty(),
                    moatProfile = moatVerificationParameters.zMoatProfile.orEmpty(),
                    moatCPX = moatVerificationParameters.zMoatCPX.orEmpty(),
                    moatTID = moatVerificationParameters.zMoatTID.orEmpty(),
                    moatEventCallbackURL = moatVerificationParameters.zMoatEventCallbackURL.orEmpty(),
                )
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, t, "[extractExtensionMoat] failed: %s", t)
            AdExtensionMoat()
        }
    }

    /**
     * Reads the Moat verification parameters JSON from the moat `Verification` extension tag,
     * falling back to the ad verification whose vendor contains "moat", and parses it.
     *
     * @return The parsed `MoatVerificationParameters`, or null if no verification parameters were found.
     */
    private fun extractMoatVerificationParameters(ad: Ad): MoatVerificationParameters? {
        // The tag must be named exactly "Verification"; the vendor check goes through
        // matchesAttribute.
        val tagVerification = ad.findXmlTagInExtensions {
            it.name() == "Verification" && it.matchesAttribute("vendor", "moat")
        }
        // Only logs; a missing tag still reaches the adVerifications fallback below.
        if (tagVerification == null) {
            Logger2.warn(TAG, "[extractExtensionMoat] warning (tagVerification is null)")
        }
        val tagVerificationParameters = tagVerification?.findChild {
            it.name() == "VerificationParameters" }
        if (tagVerificationParameters == null) {
            Logger2.warn(TAG, "[extractExtensionMoat] warning (tagVerificationParameters is null)")
        }
        // Extension tag text takes precedence over Ad.adVerifications. The fallback takes the
        // first verification whose vendor contains "moat"; String.contains is case-sensitive here,
        // so "Moat" does not match.
        val verificationParameters = tagVerificationParameters?.content()?.text()
            ?: ad.adVerifications?.firstOrNull {
                it.vendor?.contains("moat") == true
            }?.verificationParameters
        if (verificationParameters == null) {
            Logger2.warn(TAG, "[extractExtensionMoat] rejected (verificationParameters is null)")
            return null
        }

        val moatJsonText = verificationParameters
        // Gson returns null for an empty string, and null is returned as-is. Malformed JSON throws
        // to the caller's catch.
        val moatVerificationParameters = gson.fromJson(moatJsonText, MoatVerificationParameters::class.java)
        Logger2.debug(
            TAG,
            "[extractMoatVerificationParameters] moatJsonText: %s,\n    moatVerificationParameters: %s",
            moatJsonText,
            moatVerificationParameters
        )
        return moatVerificationParameters
    }

}
