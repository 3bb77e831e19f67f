/*
 * Turns player and ad-playback lifecycle callbacks into broadcasts for other components. Most
 * handlers call CloudpathShared.sendBroadcastWithEvent with an event type and a status value. The
 * error handlers first build a CloudpathError that carries a message, a "class|line" location read
 * from the current stack, the content guid and a mapped content type. The top-level helpers choose
 * the CloudpathError form for each error kind, send it on the CPErrorObserver channel, and map
 * PlayerContentType to CPErrorContentType.
 */
package com.cylara.cpc.player.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylara.cpc.cloudpathshared.CloudpathError
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.player.AccessFailed
import com.cylara.cpc.player.MediaError
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.lib.logger.Logger2
import com.google.android.exoplayer2.ExoPlaybackException
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorContentType
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorObserver.CloudpathErrorVideoLoadFailure
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPEventType
import com.cylara.cpc.player.PlayerContentType

class BroadcastDispatcher(private val getContext: () -> Context):
    LinearPlayerListener,
    AdsPlaybackListener
{
    // LazyThreadSafetyMode.NONE skips locking, so getContext is invoked on the first broadcast and
    // could be invoked more than once if two threads broadcast for the first time at the same
    // moment.
    private val context: Context by lazy(LazyThreadSafetyMode.NONE) { getContext.invoke() }

    override fun onPlayerInitialized() {
        Logger2.info(TAG, "[onPlayerInitialized] no args")
        // Two distinct load-status values mark two stages: CPContentLoadStatusReady when the
        // player is initialized, and CPContentLoadStatusPlayerReady once its view exists.
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPContentLoadStatus,
            CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady,
            null
        )
    }

    override fun onPlayerViewCreated() {
        Logger2.info(TAG, "[onPlayerViewCreated] no args")
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPContentLoadStatus,
            CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady,
            null
        )
    }

    override fun onPlayerMediaError(mediaError: MediaError) {
        Logger2.e(TAG, "[onPlayerMediaError] #xy; mediaError: %s", mediaError)

        // Index 2 of the current thread's stack is taken as the reporting location; its class name
        // and line number are joined into a string such as "SomeClass|42" and passed as the
        // error's location.
        val stackFrame = Thread.currentThread().stackTrace[2]
        val className = stackFrame.className
        val lineNumber = stackFrame.lineNumber

        // Media errors always use the generic observer type, with two empty-string fields; the
        // guid and content type come from the error itself.
        val cloudpathError = CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorGeneric,
            mediaError.toString(), "$className|$lineNumber", "", "",
            mediaError.guid, mediaError.contentType.toCloudpathContentType())
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPErrorObserver,
            cloudpathError.errorType,
            cloudpathError
        )
    }

    override fun onPlayerAccessFailed(accessFailed: AccessFailed) {
        Logger2.e(TAG, "[onPlayerAccessFailed] #xy; accessFailed: %s", accessFailed)

        val stackFrame = Thread.currentThread().stackTrace[2]
        val className = stackFrame.className
        val lineNumber = stackFrame.lineNumber

        // Only a ResponseError supplies an errorCode; for the other kinds the as? cast yields
        // null, and the code field falls back to an empty string.
        val responseError = accessFailed as? AccessFailed.ResponseError
        // IOError and NoStreamError share CloudpathErrorAccessRequestFailed, while a ResponseError
        // passes a null observer type to CloudpathError. Because this when has no else branch, a
        // new AccessFailed subtype will not compile until it is mapped here.
        val observer = when (accessFailed) {
            is AccessFailed.IOError -> CloudpathShared.CPErrorObserver.CloudpathErrorAccessRequestFailed
            is AccessFailed.ResponseError -> null
            is AccessFailed.NoStreamError -> CloudpathShared.CPErrorObserver.CloudpathErrorAccessRequestFailed
        }
        val cloudpathError = CloudpathError(observer,
            accessFailed.toString(), "$className|$lineNumber", responseError?.errorCode ?: "", "",
            accessFailed.guid, accessFailed.contentType.toCloudpathContentType())
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPErrorObserver,
            cloudpathError.errorType,
            cloudpathError
        )
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        Logger2.info(TAG, "[onPlayerRenderedFirstFrame] timeInfo: %s", timeInfo)

        // Four broadcasts go out in this order: progress Started, content type Master, status
        // Playing, then progress FirstFrame. The content type is always reported as Master, and
        // timeInfo is only logged.
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
            CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted,
            null
        )
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPContentType,
            CloudpathShared.CPContentType.CPContentTypeMaster,
            null
        )
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackStatus,
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying,
            null
        )
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
            CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame,
            null
        )
    }

    override fun onPlayerStop() {
        Logger2.info(TAG, "[onPlayerStop] no args")
        // A stop reports three things in order: status Stopped, load status reset to Unknown, and
        // progress ReachedTheEnd. Every stop therefore signals the end of content, however
        // playback got there.
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackStatus,
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped,
            null
        )
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPContentLoadStatus,
            CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown,
            null
        )
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackProgressObserver,
            CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverReachedTheEnd,
            null
        )
    }

    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        Logger2.info(TAG, "[onPlayerStop] tmsId: %s, timeInfo: %s", nextProgramStart, timeInfo)

        // Unlike the other handlers, this one bypasses CloudpathShared and sends a plain local
        // broadcast with action "BionicNewProgram" and a "tmsId" extra, so receivers must register
        // with LocalBroadcastManager for that action; timeInfo is only logged.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("BionicNewProgram").apply {
                putExtra("tmsId", nextProgramStart.tmsId)
            }
        )
    }

    override fun onPlayerPause(isBackground: Boolean) {
        Logger2.info(TAG, "[onPlayerPause] isBackground: %s", isBackground)
        // isBackground is only logged, so background and foreground pauses broadcast the same
        // Paused status.
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackStatus,
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPaused,
            null
        )
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        Logger2.info(TAG, "[onPlayerResume] fromBackground: %s", fromBackground)
        // Resume sends the same Playing status as first frame and end of buffering, whatever the
        // value of fromBackground.
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackStatus,
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying,
            null
        )
    }

    override fun onPlayerClosedCaptionsEnabled() {
        Logger2.info(TAG, "[onPlayerClosedCaptionsEnabled] no args")
        // Caption state travels on the playback-status channel rather than on a separate event
        // type.
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackStatus,
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOn,
            null
        )
    }

    override fun onPlayerClosedCaptionsDisabled() {
        Logger2.info(TAG, "[onPlayerClosedCaptionsDisabled] no args")
        CloudpathShared.sendBroadcastWithEvent(
            context,
            CloudpathShared.CPEventType.CPPlaybackStatus,
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOff,
            null
        )
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        Logger2.info(TAG, "[onPlayerBufferingChanged] isBuffering: %s", isBuffering)

        // Entering buffering sends only Buffering; leaving it sends progress Started followed by
        // status Playing, repeating those two signals from the first-frame sequence.
        if (isBuffering) {
            CloudpathShared.sendBroadcastWithEvent(
                context,
                CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering,
                null
            )
        }
        else {
            CloudpathShared.sendBroadcastWithEvent(
                context,
                CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted,
                null
            )
            CloudpathShared.sendBroadcastWithEvent(
                context,
                CloudpathShared.CPEventType.CPPlaybackStatus,
                CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying,
                null
            )
        }
    }

    override fun onPlayerError(error: PlayerError) {
        Logger2.e(TAG, "[onPlayerError] #xy; error: %s", error)

        val stackFrame = Thread.currentThread().stackTrace[2]
        val className = stackFrame.className
        val lineNumber = stackFrame.lineNumber

        // Player and load errors are built by the newCloudpathError overloads and sent through
        // broadcastError, so the errorType chosen there becomes the broadcast event value.
        val cloudpathError = newCloudpathError(error, "$className|$lineNumber")
        context.broadcastError(cloudpathError)
    }

    override fun onMediaSourceLoadError(error: MediaLoadError) {
        Logger2.e(TAG, "[onMediaSourceLoadError] #xy; error: %s", error)

        val stackFrame = Thread.currentThread().stackTrace[2]
        val className = stackFrame.className
        val lineNumber = stackFrame.lineNumber

        val cloudpathError = newCloudpathError(error, "$className|$lineNumber")
        context.broadcastError(cloudpathError)
    }
}

private const val TAG = "BroadcastDispatcher"

/**
 * When the cause is an ExoPlaybackException, the CloudpathError constructor that takes the
 * exception itself is used; any other cause is classed as CloudpathErrorVideoLoadFailure. A null
 * guid becomes an empty string in both branches.
 */
@Suppress("SpellCheckingInspection")
private fun newCloudpathError(
    error: PlayerError,
    locationInCodebase: String,
): CloudpathError {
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
 * Load errors have no exception branch: every MediaLoadError is classed as
 * CloudpathErrorVideoLoadFailure, and a null guid becomes an empty string.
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
 * Sends the error on the CPErrorObserver channel, with the error's own errorType as the event
 * value and the error object as the payload; the receiving Context is the one passed to
 * sendBroadcastWithEvent.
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
 * Live, ExternalVOD and Unknown map one to one, while VOD splits by isLongFormContent() into
 * LongForm or ShortForm. As a when expression without else, it stops compiling if
 * PlayerContentType gains a subtype that is not listed.
 */
internal fun PlayerContentType.toCloudpathContentType() = when (this) {
    is PlayerContentType.Live -> CPErrorContentType.Live
    is PlayerContentType.VOD -> if (isLongFormContent()) CPErrorContentType.LongForm else CPErrorContentType.ShortForm
    is PlayerContentType.ExternalVOD -> CPErrorContentType.ExternalVOD
    is PlayerContentType.Unknown -> CPErrorContentType.Unknown
}
