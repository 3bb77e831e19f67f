/*
 * Forwards live-stream player and ad events to an AEP tracking session, converting absolute
 * millisecond playhead values into seconds relative to the program start. Each callback posts its
 * work to the scheduler, and the atomic fields hold the state those posted blocks share: program
 * start and length, playhead positions, the buffering flag and a chapter counter. initialize or
 * update sets the program start and length that the session length and all chapter and playhead
 * positions are computed from. A session starts on play, on resume from background and on
 * next-program authorization, and a new chapter starts after the first frame or buffering, after
 * each ad break and for each new program.
 */
package com.cylara.cpc.core.aep

import com.cylara.aep.AepTracking
import com.cylara.aep.AepTrackingSession
import com.cylara.aep.model.AepCustomMetadata
import com.cylara.aep.model.AepMediaMetadata
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.stringify
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.kotlin.action.Action
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.execute
import io.reactivex.Scheduler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "AepLiveAdTracking"

/**
 * Every callback posts its work to scheduler, which defaults to the
 * analytics scheduler from PlayerSchedulers.
 */
class AepLiveAdTrackingImpl(
    private val scheduler: Scheduler = PlayerSchedulers.analytics,
) : AepLiveAdTracking {
    /**
     * The program start and total length are stored before the session is initialized, so later
     * chapter and playhead positions use this program's origin.
     */
    override fun initialize(startTimeInMs: Long, mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata) =
        scheduler.execute {
            Logger2.debug(
                TAG,
                "[initialize] #aep; #ads; startTimeInMs: %s, mediaMetadata: %s, customMetadata: %s",
                startTimeInMs,
                mediaMetadata,
                customMetadata,
            )
            programStartTimeInMs.set(startTimeInMs)
            programDurationInMs.set(mediaMetadata.totalVideoLength)
            aepTracking.initialize(mediaMetadata, customMetadata)
        }

    /**
     * Same bookkeeping as initialize, but the session receives update instead of initialize.
     */
    override fun update(startTimeInMs: Long, mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata) =
        scheduler.execute {
            Logger2.debug(
                TAG,
                "[initialize] #aep; #ads; startTimeInMs: %s, mediaMetadata: %s, customMetadata: %s",
                startTimeInMs,
                mediaMetadata,
                customMetadata,
            )
            programStartTimeInMs.set(startTimeInMs)
            programDurationInMs.set(mediaMetadata.totalVideoLength)
            aepTracking.update(mediaMetadata, customMetadata)
        }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) = scheduler.execute {
        Logger2.info(TAG, "[onPlayerPlay] #aep; #ads; masterManifestUri: %s, media: %s", masterManifestUri, media)
        trackSessionStart(aepTracking)
    }

    /**
     * If buffering is still in progress, the chapter start is not triggered here;
     * onPlayerBufferingChanged(false) triggers it instead.
     */
    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) = scheduler.execute {
        Logger2.info(TAG, "[onPlayerRenderedFirstFrame] #aep; #ads; timeInfo: %s", timeInfo)
        playheadStartTimeInMs.set(timeInfo.currentPlayheadTimeInMs)
        if (!buffering.get()) onFirstFrameAction.perform()
    }

    /**
     * Only currentPlayheadTimeInMs reaches the session. The logged live offset is wall-clock time
     * minus playhead, e.g. 1,700,000,010,000 minus 1,700,000,000,000 is 10,000 ms.
     */
    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long,
    ) = scheduler.execute {
        Logger2.verbose(
            TAG,
            "[onPlayerPlayheadTick] #aep; #ads; liveOffsetInMs: %s, currentPlayheadTimeInMs: %s",
            currentUnixTimeInMs - currentPlayheadTimeInMs,
            currentPlayheadTimeInMs,
        )
        updateCurrentPlayhead(aepTracking, currentPlayheadTimeInMs)
    }

    override fun onFutureAdBreakDetected(adBreakId: String, adBreakPositionInSeconds: Float, secondsElapsed: Float) = scheduler.execute {
        // Converts the break position to milliseconds and adds it to the playhead start, e.g. a
        // start of 1,000,000 ms and 30.5 s gives 1,030,500 ms.
        val offsetMs = (adBreakPositionInSeconds * 1000L).toLong()
        val adBreakStartMs = playheadStartTimeInMs.get() + offsetMs
        Logger2.debug(
            TAG,
            "[onFutureAdBreakDetected] #aep; #ads; adBreakId: %s, startTimeInSeconds: %s, secondsElapsed: %s, adBreakStartTimeInMs: %s",
            adBreakId,
            adBreakPositionInSeconds,
            secondsElapsed,
            adBreakStartMs,
        )
        playHeadAdBreakStartTimeInMs.set(adBreakStartMs)
    }

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) = scheduler.execute {
        Logger2.debug(TAG, "[onAdBreakStart] #aep; #ads; adBreakId: %s, secondsElapsed: %s", event.adBreak.id, secondsElapsed)
        // The session is reset before the break starts. The zero-based break index becomes a
        // one-based position, and the break's position comes from the ad instance's start time.
        aepTracking.reset()
        aepTracking.startAdBreak(buildAepAdBreak(event.adBreak.type.stringify(), event.adBreak.index + 1, event.adInstance.startTimeInSeconds))
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) = scheduler.execute {
        Logger2.debug(TAG, "[onAdInstanceStart] #aep; #ads; adInstanceId: %s, secondsElapsed: %s", event.adInstance.id, secondsElapsed)
        // The zero-based ad index is sent as a one-based position.
        aepTracking.startAd(buildAepAd(event.adInstance.title, event.adInstance.id, event.adInstance.index + 1, event.adInstance.durationInSeconds))
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) = scheduler.execute {
        Logger2.debug(TAG, "[onAdInstanceEnd] #aep; #ads; adInstanceId: %s, secondsElapsed: %s", event.adInstance.id, secondsElapsed)
        aepTracking.endAd()
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) = scheduler.execute {
        Logger2.debug(TAG, "[onAdBreakEnd] #aep; #ads; adBreakId: %s, secondsElapsed: %s", event.adBreak.id, secondsElapsed)
        aepTracking.endAdBreak()
        // A new chapter starts at the last known playhead once the ad break is over
        trackChapterStart(aepTracking, playheadTimeInMs.get())
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) = scheduler.execute {
        Logger2.debug(TAG, "[onPlayerBufferingChanged] #aep; #ads; isBuffering: %s", isBuffering)
        // The flag is stored first so that onPlayerRenderedFirstFrame can see whether buffering is
        // still in progress.
        buffering.set(isBuffering)
        if (isBuffering) {
            aepTracking.startBuffering()
        } else {
            aepTracking.stopBuffering()
            // Every end of buffering runs the first-frame action, which starts a new chapter at
            // the playhead start and resumes the session.
            onFirstFrameAction.perform()
        }
    }

    override fun onPlayerPause(isBackground: Boolean) = scheduler.execute {
        Logger2.debug(TAG, "[onPlayerPause] #aep; #ads; isBackground: %s", isBackground)
        // A background pause stops the session, so onPlayerResume(true) has to start a new session
        // instead of resuming this one.
        if (isBackground) aepTracking.stop() else aepTracking.pause()
    }

    override fun onPlayerResume(fromBackground: Boolean) = scheduler.execute {
        Logger2.debug(TAG, "[onPlayerResume] #aep; #ads; fromBackground: %s", fromBackground)
        if (fromBackground) trackSessionStart(aepTracking) else aepTracking.resume()
    }

    override fun onPlayerStop() = scheduler.execute {
        Logger2.debug(TAG, "[onPlayerStop] #aep; #ads; no args")
        aepTracking.stop()
    }

    override fun onPlayerError(error: PlayerError) = scheduler.execute {
        Logger2.error(TAG, "[onPlayerError] #aep; #ads; error: %s", error)
        // A string template turns a null cause or message into the text "null".
        aepTracking.reportError("AdobeExperienceError: ${error.cause?.message}")
    }

    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) = scheduler.execute {
        Logger2.info(TAG, "[onNextProgramStart] #aep; #ads; newProgramStart %s", nextProgramStart)
        // The current playhead becomes the origin for the next program. The session is then reset,
        // ended and stopped, and onNextProgramAuthorized restarts it.
        playheadStartTimeInMs.set(timeInfo.currentPlayheadTimeInMs)
        aepTracking.reset()
        aepTracking.endProgram()
        aepTracking.stop()
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        scheduler.execute {
            // Reads the playhead start that onNextProgramStart stored, so the new session, its
            // first chapter and its first playhead update all begin at the program boundary.
            val playheadTimeInMs = playheadStartTimeInMs.get()
            Logger2.info(TAG, "[onNextProgramAuthorized] #aep; #ads; playheadStartTimeInMs: %s", playheadTimeInMs, media)
            trackSessionStart(aepTracking)
            trackChapterStart(aepTracking, playheadTimeInMs)
            aepTracking.resume()
            updateCurrentPlayhead(aepTracking, playheadTimeInMs)
        }
    }

    internal val aepTracking: AepTracking = AepTrackingSession()

    /**
     * True between onPlayerBufferingChanged(true) and onPlayerBufferingChanged(false). It is read
     * when the first frame renders.
     */
    internal val buffering: AtomicBoolean = AtomicBoolean(false)

    /**
     * Absolute program start in milliseconds, subtracted from every chapter and playhead time
     * before conversion to seconds.
     */
    internal val programStartTimeInMs: AtomicLong = AtomicLong()
    internal val programDurationInMs: AtomicLong = AtomicLong()
    internal val playheadStartTimeInMs: AtomicLong = AtomicLong()
    /**
     * Last absolute playhead sent by updateCurrentPlayhead. onAdBreakEnd uses it as the start of
     * the chapter that follows the break.
     */
    internal val playheadTimeInMs: AtomicLong = AtomicLong()
    internal val playHeadAdBreakStartTimeInMs: AtomicLong = AtomicLong()

    /**
     * Starts at 0 and is incremented once for each chapter, so the first chapter gets position 1.
     * No code in this class resets it.
     */
    private val chapterPosition: AtomicLong = AtomicLong()

    /**
     * Starts a chapter at the playhead start and resumes the session. It runs after the first
     * frame if not buffering, and at the end of each buffering period.
     */
    internal val onFirstFrameAction: Action = Action().bind {
        trackChapterStart(aepTracking, playheadStartTimeInMs.get())
        aepTracking.resume()
    }

    internal fun trackSessionStart(tracking: AepTracking) {
        // The stored length is converted from milliseconds to seconds, e.g. 3,600,000 becomes
        // 3600.0.
        tracking.startSession(programDurationInMs.get() / 1000.0)
    }

    internal fun trackChapterStart(tracking: AepTracking, startTimeMs: Long) {
        // The new counter value is used as both the chapter name and its position.
        val incrementAndGet = chapterPosition.incrementAndGet()
        val positionSec = (startTimeMs - programStartTimeInMs.get()) / 1000.0
        // Every chapter gets the fixed length 86400.0. Its position is seconds from the program
        // start, e.g. a start of 1,000,000 ms and a time of 1,045,000 ms gives 45.0.
        tracking.startChapter(buildAepChapter(incrementAndGet.toString(), incrementAndGet, 86400.0, positionSec))
    }

    internal fun updateCurrentPlayhead(tracking: AepTracking, startTimeMs: Long) {
        // The session receives seconds from the program start, while the absolute value is kept
        // for the chapter that begins after the next ad break.
        tracking.updatePlayhead((startTimeMs - programStartTimeInMs.get()) / 1000.0)
        playheadTimeInMs.set(startTimeMs)
    }
}
