package com.cylara.cpc.player.bionic

import android.content.Context

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.gson.Gson
import com.cylara.access_service.HttpLoggingInterceptor
import com.cylara.access_service.model.AccessResponse
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.model.PlayerDataLive
import com.cylara.cpc.player.AccessFailed
import com.cylara.cpc.player.MediaError
import com.cylara.cpc.player.PlayerContentType
import com.cylara.lib.android.context.AppContextUtils
import com.cylara.lib.android.net.asUrlEncoded
import com.cylara.lib.logger.NLog
import com.cylara.lib.okhttp.UserAgentInterceptor

import okhttp3.OkHttpClient

private const val TAG = "Bionic-Player"

private const val KEY_AWS_SESSION_ID = "aws.sessionId"

private const val PLAYER_NAME = "Bionic Android"

private const val PLAYHEAD_TICK = 500L
private const val ID_PLAY = 1
private const val LANGUAGE_UNDETERMINED = "und"

private const val ACCESS_REQUEST_TRACKING_TAG =
    "[ExecutionTracker] PlayerController BionicPlayer AccessRequest"

/**
 * Every field is logged under the same session id. A null context logs a null app version.
 */
private fun PlayerLogging.logPlayerData(context: Context?, awsSessionId: String, ip: String?) {
    logPlatform(awsSessionId, CloudpathShared.getDevice(context))
    logAppName(awsSessionId, CloudpathShared.appName)
    logAppVersion(awsSessionId, context?.let { AppContextUtils.getAppVersion(it) })
    logAppSessionId(awsSessionId, CloudpathShared.appSessionId)
    logMParticleId(awsSessionId, CloudpathShared.mParticleId)
    logIPAddress(awsSessionId, ip)
}

private fun buildHttpClient(tag: String): OkHttpClient {
    val userAgentInterceptor =
        UserAgentInterceptor(CloudpathShared.userAgent.asUrlEncoded())
    val loggingInterceptor = HttpLoggingInterceptor {
        NLog.v(tag, it)
    }.setLevel(HttpLoggingInterceptor.Level.BODY)
    // OkHttp runs application interceptors in the order added, so the logger sees the request
    // after the User-Agent is set. BODY level logs full request and response bodies.
    return OkHttpClient.Builder()
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()
}

/**
 * Values outside 1..4 give STATE_UNKNOWN. A null state prints "null" instead of failing.
 */
private fun playerStateToString(playerState: Int?): String {
    return when (playerState) {
        null -> "null"
        1 -> "STATE_IDLE"
        2 -> "STATE_BUFFERING"
        3 -> "STATE_READY"
        4 -> "STATE_ENDED"
        else -> "STATE_UNKNOWN"
    }
}

private fun playerDiscontinuityReasonToString(playerState: Int): String {
    return when (playerState) {
        0 -> "DISCONTINUITY_REASON_PERIOD_TRANSITION"
        1 -> "DISCONTINUITY_REASON_SEEK"
        2 -> "DISCONTINUITY_REASON_SEEK_ADJUSTMENT"
        3 -> "DISCONTINUITY_REASON_AD_INSERTION"
        4 -> "DISCONTINUITY_REASON_INTERNAL"
        else -> "DISCONTINUITY_REASON_UNKNOWN"
    }
}

private fun playerTimelineChangeReasonToString(playerState: Int): String {
    return when (playerState) {
        0 -> "TIMELINE_CHANGE_REASON_PREPARED"
        1 -> "TIMELINE_CHANGE_REASON_RESET"
        2 -> "TIMELINE_CHANGE_REASON_DYNAMIC"
        else -> "TIMELINE_CHANGE_REASON_UNKNOWN"
    }
}

/**
 * Checks run in order, and the first match wins: a flagged error() object, then a bare
 * errorCode(), then a missing stream URL or token. Null means the response is usable. The content
 * type is always Live.
 */
private fun AccessResponse.mapToAccessFailed(adobeRequestLog: String?): AccessFailed? {
    return when {
        error()?.isError() == true -> {
            val mParticleId = CloudpathShared.mParticleId.orEmpty()
            val contentType = PlayerContentType.Live
            val errorCode = error()?.code().orEmpty()
            val errorMessage = error()?.message().orEmpty()
            AccessFailed.ResponseError(
                mParticleId,
                contentType,
                adobeRequestLog,
                errorCode,
                errorMessage
            )
        }

        errorCode() != null -> {
            val mParticleId = CloudpathShared.mParticleId.orEmpty()
            val contentType = PlayerContentType.Live
            val errorCode = errorCode().orEmpty()
            // Details are appended after a newline only when a message exists. "Denied" plus "Geo"
            // gives "Denied\nGeo"; a null message yields "" even if details are present.
            val errorMessage =
                errorMessage()?.let { it + (errorDetails()?.let { message -> "\n$message" } ?: "") }.orEmpty()
            AccessFailed.ResponseError(
                mParticleId,
                contentType,
                adobeRequestLog,
                errorCode,
                errorMessage
            )
        }

        // This is reached only when neither error form matched, so a response with both an error
        // and no stream reports the error.
        streamUrl() == null || streamToken() == null -> {
            val mParticleId = CloudpathShared.mParticleId.orEmpty()
            val contentType = PlayerContentType.Live
            AccessFailed.NoStreamError(mParticleId, contentType, adobeRequestLog)
        }

        else -> null
    }
}

/**
 * Missing required fields are logged and reported but never thrown. The result still comes back
 * with "" and 0L in their place. nextTmsId is optional and not checked.
 */
private fun CPMediaItem?.extractMediaData(onMediaError: (MediaError) -> Unit): ExtractedMediaData {
    val playerData = this?.playerData
    val playerDataLive = playerData as? PlayerDataLive

    val externalAdId = playerDataLive?.externalAdId
    val tmsId = playerDataLive?.tmsId
    val startTime = playerDataLive?.startTime?.time
    val endTime = playerDataLive?.endTime?.time
    val nextTmsId = playerDataLive?.nextTmsId

    if (externalAdId == null || tmsId == null || startTime == null || endTime == null) {
        val exception = MediaBrokenDataException(
            "{" +
                    "externalAdId: '$externalAdId', " +
                    "tmsId: '$tmsId', " +
                    "startTime: $startTime, " +
                    "endTime: $endTime, " +
                    "nextTmsId: '$nextTmsId'" +
                    "}"
        )

        NLog.logError(TAG, exception, "[extractMediaData] failed: %s", exception)
        NLog.report(exception)
    }

    return ExtractedMediaData(
        externalAdId = externalAdId.orEmpty(),
        tmsId = tmsId.orEmpty(),
        startTime = startTime ?: 0L,
        endTime = endTime ?: 0L,
        nextTmsId = nextTmsId
    )
}

/**
 * UNKNOWN is the -1 track type itself. UNEXPECTED covers values outside -1..6.
 */
private fun MediaSourceEventListener.MediaLoadData.getTrackTypeAsString(): String {
    return when (trackType) {
        -1 -> "UNKNOWN"
        0 -> "DEFAULT"
        1 -> "AUDIO"
        2 -> "VIDEO"
        3 -> "TEXT"
        4 -> "METADATA"
        5 -> "CAMERA_MOTION"
        6 -> "NONE"
        else -> "UNEXPECTED"
    }
}

private fun ExoPlaybackException.getTypeAsString(): String {
    return when (type) {
        0 -> "SOURCE"
        1 -> "RENDERER"
        2 -> "UNEXPECTED"
        3 -> "REMOTE"
        4 -> "OUT_OF_MEMORY"
        else -> "UNKNOWN"
    }
}

/**
 * Returns null both for null input and when serialization throws, so callers can't tell the two
 * apart.
 */
private fun Gson.stringify(data: Any?): String? {
    return try {
        data?.let { toJson(it) }
    } catch (throwable: Throwable) {
        NLog.e(TAG, "[gson.stringify] failed: %s", throwable)
        null
    }
}

// Collects the owners of ID3 PRIV frames found in every track format's metadata.
private fun TrackGroupArray.findId3Tags(out: MutableList<String>) {
    for (j in 0 until length) {
        val group = get(j)
        // A null group counts as length 0, so it is skipped.
        for (i in 0 until (group?.length ?: 0)) {
            group?.getFormat(i)?.metadata?.findId3Tags(out)
        }
    }
}

private fun Metadata.findId3Tags(out: MutableList<String>) {
    for (i in 0 until length()) {
        // Only PRIV frames with a non-null owner are collected. Other ID3 frames and non-ID3
        // entries are skipped.
        when (val metaDatum = get(i)) {
            is Id3Frame -> (metaDatum as? PrivFrame)?.owner?.let { out.add(it) }
            else -> Unit
        }
    }
}
