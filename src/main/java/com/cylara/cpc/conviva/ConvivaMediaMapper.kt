/*
 * Turns a CPMediaItem, along with app-wide values from CloudpathShared and the device context,
 * into a ConvivaPayload for analytics reporting. The public entry point fills the top-level fields
 * itself and hands the client section, media section, viewer id, stream type and asset name to
 * private extension functions. Most string fields fall back to a placeholder, usually "N/A", when
 * their source is null or empty. The date formatter is the only state shared between calls.
 */
package com.cylara.cpc.conviva

import android.content.Context
import android.os.Build
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.lib.android.arrays.ArrayEncoding
import com.cylara.lib.android.context.AppContextUtils
import com.cylara.lib.kotlin.strings.StringHashing
import com.cylara.lib.logger.Logger
import java.text.SimpleDateFormat
import java.util.Locale

object ConvivaMediaMapper {
    private const val TAG = "ConvivaMediaMapper"
    private const val NA = "N/A"
    /**
     * Formats airDate as two-digit month, two-digit day and four-digit year in the US locale; one
     * instance serves every call.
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
        streamType = media.getPlayerName(),
        client = media.mapToClient(context),
        media = media.mapToMedia()
    )

    /**
     * Builds the client section, mixing item flags with the app version, the shared session and
     * mvpd ids, and the current media volume.
     */
    private fun CPMediaItem.mapToClient(
        context: Context
    ) = ConvivaPayload.Client(
        appVersion = AppContextUtils.getAppVersion(context),
        appSessionId = CloudpathShared.appSessionId.ifEmpty { NA },
        geoStation = playerAnalytics?.conviva?.geoStation
            ?.takeIf { it.isNotEmpty() }
            ?: NA,
        accessType = when {
            // A locked item reports the trial label when in trial and "Authenticated" otherwise;
            // an unlocked item is always "Free", whatever its trial state.
            isLocked -> if (getisInIDMTrial()) "NBC Identity" else "Authenticated"
            else -> "Free"
        },
        videoInitialized = videoInitialized.takeIf { !it.isNullOrEmpty() } ?: "Start",
        mvpd = if (getisInIDMTrial() && isLocked) {
            "NBC Identity"
        } else {
            // Only a locked item in trial overrides the shared mvpdId; otherwise a null or empty
            // mvpdId becomes "Unauthenticated".
            CloudpathShared.mvpdId.takeIf {
                !it.isNullOrEmpty()
            } ?: "Unauthenticated"
        },
        profile = if (isAuthenticated) {
            "Free"
        } else {
            "Unauthenticated"
        },
        syndicator = mvpd?.id.takeIf { !it.isNullOrEmpty() } ?: "Unauthenticated",
        mutedVideoStart = isMuteOnStart || (AppContextUtils.getMediaVolume(context) == 0),
        playbackStartPositionInSeconds = resumeFrom
    )

    /**
     * Builds the media section from playerAnalytics.conviva; when that object is null, every
     * string field takes its fallback and durationInSeconds is -1.
     */
    private fun CPMediaItem.mapToMedia() = ConvivaPayload.Media(
        brand = playerAnalytics?.conviva?.brand.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        videoId = if (isLive) {
            // Live items are identified by externalAdvertiseId and VOD items by guid, each falling
            // back to "N/A".
            externalAdvertiseId.takeIf {
                !it.isNullOrEmpty()
            } ?: NA
        } else {
            guid.takeIf { !it.isNullOrEmpty() } ?: NA
        },
        videoType = playerAnalytics?.conviva?.videoType.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        tmsShowId = playerAnalytics?.conviva?.tmsShowId.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        // content length in seconds, -1 when unknown
        durationInSeconds = playerAnalytics?.conviva?.contentLengthInMs?.let { (it / 1000).toInt() } ?: -1,
        show = playerAnalytics?.conviva?.show.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        season = playerAnalytics?.conviva?.season.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        episodeNumber = playerAnalytics?.conviva?.episodeNumber.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        episodeTitle = playerAnalytics?.conviva?.episodeTitle.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        genre = playerAnalytics?.conviva?.genre.takeIf {
            // genre alone falls back to "<empty>" instead of "N/A".
            !it.isNullOrEmpty()
        } ?: "<empty>",
        rating = playerAnalytics?.conviva?.rating.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        entitlement = playerAnalytics?.conviva?.entitlement.takeIf {
            !it.isNullOrEmpty()
        } ?: NA,
        pubDate = playerAnalytics?.conviva?.airDate?.let {
            // A null airDate skips formatting and yields "N/A".
            supportedFormat.format(it)
        }.takeIf { !it.isNullOrEmpty() } ?: NA,
        dayPart = playerAnalytics?.conviva?.dayPart.takeIf {
            !it.isNullOrEmpty()
        } ?: NA
    )

    /**
     * Takes the first usable source: the shared mParticleId unchanged, else a hex string of the
     * hashed mvpd upStreamUserId, else a hex hash of Build.SERIAL.
     */
    private fun CPMediaItem.getViewerId(): String = CloudpathShared.mParticleId.takeIf {
        !it.isNullOrEmpty()
    } ?: mvpd?.upStreamUserId.takeIf {
        !it.isNullOrEmpty()
    }?.let { ArrayEncoding.toHexString(StringHashing.hash(it)) }
        ?: ArrayEncoding.toHexString(StringHashing.hash(Build.SERIAL))

    /**
     * The live check comes first, so a live item that also has an externalURL still reports
     * "LIVE".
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
            (playerAnalytics?.conviva?.assetName ?: "").takeIf { it.isNotEmpty() } ?: run {
                // For a live item without an asset name, the name is assembled instead: ad id
                // "A1", show "S" and title "T" give "[A1] S - T". A null show gives "[A1] null -
                // ", because the title is dropped whenever the show is empty.
                val externalAdId = externalAdvertiseId
                val showName = playerAnalytics?.conviva?.show
                val title = playerAnalytics?.conviva?.episodeTitle
                Logger.log(
                    TAG,
                    "[getAssetName] #live; externalAdId: %s, showName: '%s', title: '%s'",
                    externalAdId,
                    showName,
                    title
                )
                "[$externalAdId] $showName - ${if (showName.isNullOrEmpty()) "" else title.orEmpty()}"
            }
        } else {
            // VOD items return the asset name unchanged, or an empty string when it is missing,
            // with no assembled fallback.
            playerAnalytics?.conviva?.assetName ?: ""
        }
    }
}
