/*
 * Tells listeners that the next linear program has started, using either a timer set to the
 * current program's end time or a program-start signal from the manifest. Each player callback
 * runs its work on the scheduler, and the timer emits on that same scheduler. The callbacks feed
 * start, changeTrackable and stop, which share the started flag, the ongoing Trackable and the
 * pending timer handle. A boundary is reported at most once per Trackable, by whichever source
 * arrives first with the expected next ID.
 */
package com.cylara.cpc.player.linear.programboundary.unixtime

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker.Reason
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.cpc.player.time.TimeProvider
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.ReactiveUtils
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ProgramBoundaryTrackerUnixTime(
    private val timeProvider: TimeProvider,
    private val scheduler: Scheduler = PlayerSchedulers.analytics,
    vararg listeners: ProgramBoundaryTracker.OnNextProgramStartListener
) : ProgramBoundaryTracker {

    private val listeners: ArrayList<ProgramBoundaryTracker.OnNextProgramStartListener> =
        ArrayList<ProgramBoundaryTracker.OnNextProgramStartListener>().apply { addAll(listeners) }
    /**
     * Handle for the pending end-of-program timer. It is replaced on each reschedule and disposed
     * on stop, but it is never set back to null.
     */
    private var disposable: Disposable? = null
    /**
     * Set only by start and cleared only by stop. It gates changeTrackable and
     * fireProgramBoundaryEvent.
     */
    private var started: Boolean = false
    /**
     * Holds the Trackable whose boundary is awaited. It is set only when scheduling succeeds, so a
     * past end time or a null next ID leaves the earlier value in place.
     */
    private var ongoing: Trackable? = null

    override fun onPlayerStop() {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onPlayerStop] #newProgram; no args")
            stop()
        }
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        ReactiveUtils.runOn(scheduler) {
            // Non-linear media is only logged. Tracking stays off, so later manifest and
            // authorization events are rejected because started is false.
            when (media) {
                is Media.Linear -> {
                    Logger2.d(TAG, "[onPlayerPlay] #newProgram; media: %s", media)
                    start(Trackable(currentTmsId = media.tmsId, currentEndTime = media.endTime, nextTmsId = media.nextTmsId, fired = false))
                }
                else -> Logger2.d(TAG, "[onPlayerPlay] #newProgram; rejected (media is not Linear): %s", media)
            }
        }
    }

    /**
     * The ad break and ad instance callbacks only log and do not change tracking state.
     */
    override fun onManifestAdBreakStart(tmsId: String) {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onManifestAdBreakStart] #manifestEvents; tmsId: '%s'", tmsId)
        }
    }

    override fun onManifestAdBreakEnd(tmsId: String) {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onManifestAdBreakEnd] #manifestEvents; tmsId: '%s'", tmsId)
        }
    }

    override fun onManifestAdInstanceStart() {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onManifestAdInstanceStart] #manifestEvents; no args")
        }
    }

    override fun onManifestAdInstanceEnd() {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onManifestAdInstanceEnd] #manifestEvents; no args")
        }
    }

    override fun onManifestProgramStart(tmsId: String) {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onManifestProgramStart] #newProgram; tmsId: '%s'", tmsId)
            // The manifest's tmsId passes only if it equals ongoing.nextTmsId, so the manifest and
            // the timer cannot both notify for one Trackable.
            fireProgramBoundaryEvent(Reason.MANIFEST, tmsId)
        }
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        ReactiveUtils.runOn(scheduler) {
            Logger2.d(TAG, "[onNextProgramAuthorized] #newProgram; media: %s", media)
            // Moves tracking on to the newly authorized program, which also resets fired for the
            // new Trackable.
            changeTrackable(Trackable(currentTmsId = media.tmsId, currentEndTime = media.endTime, nextTmsId = media.nextTmsId, fired = false))
        }
    }

    internal fun start(trackable: Trackable) {
        Logger2.d(TAG, "[start] #newProgram; trackable: %s", trackable)
        when {
            // A second play without a stop in between is ignored, and the first Trackable keeps
            // being tracked.
            started -> Logger2.d(TAG, "[start] #newProgram; rejected (already started)")
            else -> {
                started = true
                scheduleProgramBoundaryEvent(trackable)
            }
        }
    }

    internal fun changeTrackable(trackable: Trackable) {
        Logger2.d(TAG, "[changeTrackable] #newProgram; trackable: %s, ongoing: %s", trackable,
                ongoing)
        when {
            !started -> Logger2.d(TAG, "[changeTrackable] #newProgram; rejected (not started)")
            else -> scheduleProgramBoundaryEvent(trackable)
        }
    }

    private fun stop() {
        when {
            !started -> Logger2.d(TAG, "[stop] #newProgram; rejected (not started)")
            else -> {
                Logger2.d(TAG, "[stop] #newProgram; no args")
                if (disposable != null) {
                    disposable!!.dispose()
                }
                started = false
                ongoing = null
            }
        }
    }

    private fun scheduleProgramBoundaryEvent(trackable: Trackable) {
        Logger2.d(TAG, "[scheduleProgramBoundaryEvent] #newProgram; trackable: %s, ongoing: %s", trackable,
                ongoing)
        // The delay is in milliseconds, matching the timer unit below. For example, an end time of
        // 1,800,000 with now at 1,200,000 gives 600,000 ms, which is logged as 10 minutes.
        val delay = trackable.currentEndTime - timeProvider.now()
        when {
            // A program that has already ended is not scheduled, and any earlier timer and ongoing
            // value are left untouched.
            delay <= 0 -> Logger2.d(TAG, "[scheduleProgramBoundaryEvent] #newProgram; rejected (delay is negative)")
            trackable.nextTmsId == null -> Logger2.d(TAG, "[scheduleProgramBoundaryEvent] #newProgram; rejected (trackable.nextTmsId is null): %s", trackable)
            else -> {
                Logger2.d(TAG, "[scheduleProgramBoundaryEvent] #newProgram; will be fired in %s minutes (%s ms)", java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(delay), delay)
                ongoing = trackable
                // Disposing the previous timer means only the latest scheduled Trackable's timer
                // can fire.
                if (disposable != null) {
                    disposable!!.dispose()
                }
                disposable = Single.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS, scheduler)
                        .subscribe { fireProgramBoundaryEvent(Reason.SCHEDULE, trackable.nextTmsId) }
            }
        }
    }

    /**
     * The checks run in this order. With current "A" and next "B", an argument of "A" is rejected
     * as the running program and "C" is rejected as unexpected. "B" fires once, and a repeat "B"
     * is rejected because fired is set.
     */
    internal fun fireProgramBoundaryEvent(reason: Reason, nextTmsId: String?) {
        Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; reason: %s, nextTmsId: %s", reason,
                nextTmsId)
        val nextProgramId: String?
        when {
            !started -> Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; rejected (not Started)")
            ongoing == null -> Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; rejected (ongoing is null)")
            ongoing!!.nextTmsId == null -> {
                Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; rejected (ongoing.nextTmsId is empty): %s", ongoing)
            }
            nextTmsId == ongoing!!.currentTmsId -> Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; rejected (nextTmsId == ongoing.currentTmsId): %s", ongoing)
            nextTmsId != ongoing!!.nextTmsId -> Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; rejected (nextTmsId != ongoing.nextTmsId): %s", ongoing)
            ongoing!!.fired -> Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; rejected (already fired): %s)", ongoing)
            else -> {
                // Taken from ongoing, which the earlier check showed to be non-null, so the !! in
                // notifyOnProgramStart holds on this path.
                nextProgramId = ongoing!!.nextTmsId
                notifyOnProgramStart(reason, nextProgramId)
                // Set only after every listener returns. If a listener throws, fired stays false
                // and a later matching event can fire again.
                ongoing!!.fired = true
                Logger2.d(TAG, "[fireProgramBoundaryEvent] #newProgram; fired: %s", ongoing)
            }
        }
    }

    private fun notifyOnProgramStart(reason: Reason, nextTmsId: String?) {
        Logger2.d(TAG, "[notifyOnProgramStart] nextTmsId: %s", nextTmsId)
        for (listener in listeners) {
            // Listeners are called in constructor argument order, on the scheduler's thread.
            listener.onNextProgramStart(reason, nextTmsId!!)
        }
    }

    companion object {
        private val TAG = "ProgramBoundaryTrackerU"
    }

}
