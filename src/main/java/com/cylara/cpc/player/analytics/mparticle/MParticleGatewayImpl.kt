/*
 * Turns ad break and ad instance events into attribute maps for mParticle reporting, reading the
 * break id, break position and ad sequence from each ad's Conviva extension. Each of the four log
 * methods runs its body inside runCatching, so a Throwable thrown while reading extensions or
 * building maps is logged at debug level and does not reach the caller. Extensions are looked up
 * by class, and a missing or mismatched entry falls back to a default-constructed instance. The
 * private breakType extension maps Conviva position strings to the player's break-type constants.
 */
package com.cylara.cpc.player.analytics.mparticle

import android.content.Context
import com.cylara.cpc.player.ads.AdBreak
import com.cylara.cpc.player.ads.AdInstance
import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.ads.extension.AdExtensionMoat
import com.cylara.lib.kotlin.collection.putEntry
import com.cylara.lib.logger.Logger
import kotlin.math.roundToInt

/**
 * Takes a context supplier rather than a Context, so the context is resolved each time it is
 * needed.
 */
class MParticleGatewayImpl(getContext: () -> Context?) : MParticleGateway {
    private val getContext: () -> Context? = getContext

    /**
     * Calls the supplier on every read and throws IllegalStateException when it yields null, so a
     * read returns a non-null Context or throws.
     */
    private val context: Context
        get() = getContext() ?: throw IllegalStateException("context must not be null")

    override fun logAdBreakStart(adBreak: AdBreak, adInstance: AdInstance) {
        runCatching {
            Logger.debug("MParticleGateway", "[logAdBreakStart] #mParticle; #ads; adBreak: %s, adInstance: %s", adBreak, adInstance)
            // A missing extension, or one of another type, fails the safe cast and is replaced by
            // a default instance, so the field reads below do not hit null.
            val convivaExtensions: AdExtensionConviva = adInstance.extensions.get(AdExtensionConviva::class)
                    as? AdExtensionConviva ?: AdExtensionConviva()
            val moatExtensions: AdExtensionMoat = adInstance.extensions.get(AdExtensionMoat::class) as? AdExtensionMoat
                    ?: AdExtensionMoat()
            val huluExtensions: AdExtensionHulu = adInstance.extensions.get(AdExtensionHulu::class) as? AdExtensionHulu
                    ?: AdExtensionHulu()
            val adBreakAttributes = HashMap<String, Any?>().apply {
                putEntry("CPAdBreakIdKey", convivaExtensions.breakId)
                // roundToInt rounds to the nearest whole second, so 29.6 becomes 30; a NaN
                // duration makes it throw, and runCatching then logs the failure.
                putEntry("CPAdPodDurationKey", adBreak.durationInSeconds.roundToInt())
                putEntry("CPAdBreakTypeKey", convivaExtensions.position.breakType())
                putEntry("CPNumAdsKey", adBreak.adsCount)
            }
        }.onFailure { Logger.debug("MParticleGateway", "[logAdBreakStart] #mParticle; #ads; failed: %s", it) }
    }

    /**
     * Compares the Conviva view of the ad with the player's own before building attributes; a
     * mismatch only logs a warning and does not stop the method.
     */
    override fun logAdInstanceStart(adInstance: AdInstance) {
        runCatching {
            Logger.debug("MParticleGateway", "[logAdInstanceStart] #mParticle; #ads; adInstance: %s", adInstance)
            val convivaExtensions: AdExtensionConviva = adInstance.extensions.get(AdExtensionConviva::class)
                    as? AdExtensionConviva ?: AdExtensionConviva()
            val moatExtensions: AdExtensionMoat = adInstance.extensions.get(AdExtensionMoat::class) as? AdExtensionMoat
                    ?: AdExtensionMoat()
            val huluExtensions: AdExtensionHulu = adInstance.extensions.get(AdExtensionHulu::class) as? AdExtensionHulu
                    ?: AdExtensionHulu()
            val adBreakId = convivaExtensions.breakId
            val breakType = convivaExtensions.position.breakType()
            val convivaAdId = convivaExtensions.id
            // The Conviva sequence is a string, and a non-numeric value such as "first" gives
            // null, so the index check below then warns whenever adInstance.index is not null.
            val convivaAdIndex: Int? = convivaExtensions.sequence.toIntOrNull()
            if (adInstance.id != convivaAdId) {
                Logger.warn(
                    "MParticleGateway",
                    "[logAdInstanceStart] #mParticle; #ads; warning: adInstance.id(%s) != convivaAdId(%s)",
                    adInstance.id,
                    convivaAdId
                )
            }
            if (adInstance.index != convivaAdIndex) {
                Logger.warn(
                    "MParticleGateway",
                    "[logAdInstanceStart] #mParticle; #ads; warning: adInstance.index(%s) != convivaAdIndex(%s)",
                    adInstance.index,
                    convivaAdIndex
                )
            }
            // Ad id and index come from the player's instance, while break id and break type come
            // from the Conviva extension, so the warnings above mark where these sources may
            // disagree.
            val adInstanceAttributes = HashMap<String, Any?>().apply {
                putEntry("CPAdBreakIdKey", adBreakId)
                putEntry("CPAdIdKey", adInstance.id)
                putEntry("CPAdDurationKey", adInstance.durationInSeconds.roundToInt())
                putEntry("CPAdBreakTypeKey", breakType)
                putEntry("CPAdIndexKey", adInstance.index)
                putEntry("CPADTrackingURL", null)
                putEntry("CPAdURL", null)
                putEntry("CPAdName", adInstance.title)
                putEntry("CPIsBeginKey", true)
            }
        }.onFailure {
            Logger.debug(
                "MParticleGateway",
                "[logAdInstanceStart] #mParticle; #ads; failed: %s",
                it
            )
        }
    }

    /**
     * Only the log line and the extension lookups run here; a failure is logged with the ad id so
     * it can be matched to that ad's start.
     */
    override fun logAdInstanceEnd(adInstance: AdInstance) {
        runCatching {
            Logger.debug("MParticleGateway", "[logAdInstanceEnd] #mParticle; #ads; adId: %s", adInstance.id)
            val convivaExtensions: AdExtensionConviva = adInstance.extensions.get(AdExtensionConviva::class)
                    as? AdExtensionConviva ?: AdExtensionConviva()
            val moatExtensions: AdExtensionMoat = adInstance.extensions.get(AdExtensionMoat::class) as? AdExtensionMoat
                    ?: AdExtensionMoat()
            val huluExtensions: AdExtensionHulu = adInstance.extensions.get(AdExtensionHulu::class) as? AdExtensionHulu
                    ?: AdExtensionHulu()
        }.onFailure {
            Logger.debug(
                "MParticleGateway",
                "[logAdInstanceEnd] #mParticle; #ads; failed[%s]: %s",
                adInstance.id,
                it
            )
        }
    }

    /**
     * Receives only the break id, so no ad or extension data is available here; the body is a
     * single debug log.
     */
    override fun logAdBreakEnd(adBreakId: String) {
        runCatching {
            Logger.debug("MParticleGateway", "[logAdBreakEnd] #mParticle; #ads; adBreakId: %s", adBreakId)
        }.onFailure {
            Logger.debug(
                "MParticleGateway", "[logAdBreakEnd] #mParticle; #ads; failed[%s]: %s",
                adBreakId, it
            )
        }
    }

}

/**
 * The player's break type of a Conviva ad position ("Pre-roll", "Mid-roll", "Post-roll").
 */
private fun String.breakType(): String = when {
    // Matches prefixes ignoring case, so "Mid-roll" and "midroll" both give CPAdBreakTypeMidroll,
    // while a position such as "Interstitial" gives CPAdBreakTypeUnknown.
    startsWith("pre", ignoreCase = true) -> "CPAdBreakTypePreroll"
    startsWith("mid", ignoreCase = true) -> "CPAdBreakTypeMidroll"
    startsWith("post", ignoreCase = true) -> "CPAdBreakTypePostroll"
    else -> "CPAdBreakTypeUnknown"
}
