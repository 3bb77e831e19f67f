package com.cylara.cpc.conviva

import android.content.Context
import android.os.Build
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.model.PlayerConvivaLiveAnalytics
import com.cylara.lib.android.arrays.ArrayEncoding
import com.cylara.lib.android.context.ContextUtils
import com.cylara.lib.kotlin.strings.StringHashing
import com.cylara.lib.logger.Logger
import java.text.SimpleDateFormat
import java.util.Locale

object ConvivaMediaMapper {
    private const val TAG = "ConvivaMediaMapper"
    private const val NA = "N/A"
    /**
     * The US locale keeps the formatted digits and separators fixed whatever the device locale is.
     */
    private val supportedFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    /**
     * Build a [ConvivaPayload] from a [CPMediaItem].
     */
    @JvmStatic
    @JvmOverloads
    fun mediaToConvivaPayload(
        context: Context,
        media: CPMediaItem,
        streamUrl: String = NA
    ) = ConvivaPayload(
        isLive = media.isLive,
        assetName = media.getAssetName(),
        streamUrl = streamUrl.ifEmpty { NA },
        viewerId = media.getViewerId(),
        playerName = media.getPlayerName(),
        client = media.mapToClient(context),
        media = media.mapToMedia()
    )

    private fun CPMediaItem.mapToClient(
        context: Context
    ) = ConvivaPayload.Client(
        appVersion = ContextUtils.getAppVersion(context),
        appSessionId = CloudpathShared.appSessionId.ifEmpty { NA },
        showTitle = (playerAnalytics.conviva as? PlayerConvivaLiveAnalytics)?.geoStation
            ?.takeIf { it.isNotEmpty() }
            ?: NA,
        accessType = when {
            // Only locked items count as authenticated. Unlocked items report "Free" whatever the
            // sign-in state.
            isLocked -> if (getisInIDMTrial()) "NBC Identity" else "Authenticated"
            else -> "Free"
        },
        viewMethod = videoInitialized.takeIf { !it.isNullOrEmpty() } ?: "Start",
        userProtocol = if (getisInIDMTrial() && isLocked) {
            "NBC Identity"
        } else {
            // Reached for every item except a locked one in an IDM trial.
            CloudpathShared.mvpdId.takeIf {
                !it.isNullOrEmpty()
            } ?: "Unauthenticated"
        },
        accountType = if (isAuthenticated) {
            "Free"
        } else {
            "Unauthenticated"
        },
        authProtocol = mvpd?.name.takeIf { !it.isNullOrEmpty() } ?: "Unauthenticated",
        playerSound = isMuteOnStart || (ContextUtils.getMediaVolume(context) == 0),
        finalState = resumeFrom,
        streamType = NA,
        mediaType = NA
    )

    private fun CPMediaItem.mapToMedia() = ConvivaPayload.Media(
        feedTitle = playerAnalytics.conviva.brand.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        feedRef = if (isLive) {
            // Live items are keyed by external ad id and VOD items by guid.
            externalAdvertiseId.takeIf {
                !it.isNullOrEmpty()
            } ?: NA
        } else {
            guid.takeIf { !it.isNullOrEmpty() } ?: NA
        },
        primaryCat = playerAnalytics.conviva.videoType.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        secondaryCat = playerAnalytics.conviva.tmsShowId.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        // content length in seconds, -1 when unknown
        length = playerAnalytics.conviva.contentLengthInMs?.let { (it / 1000).toInt() } ?: -1,
        showTitle1 = playerAnalytics.conviva.show.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        showTitle2 = playerAnalytics.conviva.season.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        showTitle3 = playerAnalytics.conviva.episodeNumber.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        contentTitle = playerAnalytics.conviva.episodeTitle.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        summary = playerAnalytics.conviva.genre.takeIf {
            // Genre falls back to "<empty>", unlike the other fields, which use N/A.
            !it.isNullOrEmpty()
        } ?: "<empty>",
        cast = playerAnalytics.conviva.rating.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        director = playerAnalytics.conviva.entitlement.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        producer = playerAnalytics.conviva.airDate?.let {
            // Formatted as MM/dd/yyyy with the US locale, so the date reads the same on any device
            // locale.
            supportedFormat.format(it)
        }.takeIf { !it.isNullOrEmpty() } ?: NA,
        writer = playerAnalytics.conviva.dayPart.takeIf {
            !it.isNullOrEmpty()
        } ?: NA
    )

    /**
     * Viewer id precedence: the mParticle id as is, else the hashed MVPD user id in hex, else the
     * hashed Build.SERIAL in hex. Only the first is sent unhashed.
     */
    private fun CPMediaItem.getViewerId(): String = CloudpathShared.mParticleId.takeIf {
        !it.isNullOrEmpty()
    } ?: mvpd?.userId.takeIf {
        !it.isNullOrEmpty()
    }?.let { ArrayEncoding.toHexString(StringHashing.hash(it)) }
        ?: ArrayEncoding.toHexString(StringHashing.hash(Build.SERIAL))

    /**
     * Live is checked first, so a live item with an external URL is still "LIVE".
     */
    private fun CPMediaItem.getPlayerName(): String = if (isLive) {
        "LIVE"
    } else if (!externalURL.isNullOrEmpty()) {
        "External VOD"
    } else {
        "VOD"
    }

    private fun CPMediaItem.getAssetName(): String {
        return if (isLive) {
            (playerAnalytics.conviva.assetName ?: "").takeIf { it.isNotEmpty() } ?: run {
                val externalAdId = externalAdvertiseId
                val showName = playerAnalytics.conviva.show
                val title = playerAnalytics.conviva.episodeTitle
                Logger.log(
                    TAG,
                    "[getAssetName] #live; externalAdId: %s, showName: '%s', title: '%s'",
                    externalAdId,
                    showName,
                    title
                )
                "[$externalAdId] $showName - ${if (showName.isNullOrEmpty()) "" else title}"
            }
        } else {
            // VOD has no fallback, so a missing asset name yields an empty string, not N/A.
            playerAnalytics.conviva.assetName ?: ""
        }
    }
}
