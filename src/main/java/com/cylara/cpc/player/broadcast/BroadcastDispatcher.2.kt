package com.cylara.cpc.player.broadcast

import android.content.Context

import com.google.android.exoplayer2.ExoPlaybackException
import com.cylara.cpc.cloudpathshared.CloudpathError
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorContentType
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorObserver.CloudpathErrorVideoLoadFailure
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPEventType
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.PlayerContentType
import com.cylara.cpc.player.PlayerError

private const val TAG = "BroadcastDispatcher"

@Suppress("SpellCheckingInspection")
private fun newCloudpathError(
    error: PlayerError,
    locationInCodebase: String,
): CloudpathError {
    // A cause of ExoPlaybackException is passed through to CloudpathError; every other cause is
    // reported as a generic video load failure.
    return if (error.cause is ExoPlaybackException) {
        CloudpathError(
            error.cause as ExoPlaybackException,
            error.toString(),
            locationInCodebase,
            "",
            error.guid ?: "",
            error.contentType.toCloudpathContentType()
        )
    } else {
        CloudpathError(
            CloudpathErrorVideoLoadFailure,
            error.toString(),
            locationInCodebase,
            error.guid ?: "",
            error.contentType.toCloudpathContentType()
        )
    }
}

/**
 * Media load errors always map to a video load failure, whatever their cause.
 */
@Suppress("SpellCheckingInspection")
private fun newCloudpathError(
    error: MediaLoadError,
    locationInCodebase: String,
): CloudpathError {
    return CloudpathError(
        CloudpathErrorVideoLoadFailure,
        error.toString(),
        locationInCodebase,
        error.guid ?: "",
        error.contentType.toCloudpathContentType()
    )
}

/**
 * The error's own type is sent as the event subtype alongside the error itself.
 */
@Suppress("SpellCheckingInspection", "unused")
internal fun Context.broadcastError(error: CloudpathError) {
    CloudpathShared.sendBroadcastWithEvent(
        this,
        CPEventType.CPErrorObserver,
        error.errorType,
        error
    )
}

/**
 * VOD is split by isLongFormContent(), so one player type gives two reported content types.
 */
internal fun PlayerContentType.toCloudpathContentType() = when (this) {
    is PlayerContentType.Live -> CPErrorContentType.Live
    is PlayerContentType.VOD -> if (isLongFormContent()) CPErrorContentType.LongForm else CPErrorContentType.ShortForm
    is PlayerContentType.ExternalVOD -> CPErrorContentType.ExternalVOD
    is PlayerContentType.Unknown -> CPErrorContentType.Unknown
}
