/*
 * Tracks when a linear stream moves from one program to the next and notifies listeners, with a
 * SCHEDULE reason when the playhead passes the current program's end time or a MANIFEST reason
 * when the manifest announces the expected next tmsId. Every public callback runs its body through
 * execute on the work scheduler, and those bodies share the state, lastTms, lastProgramReportTime
 * and programsQueue fields. onPlayerPlay moves the tracker out of StateIdle,
 * onNextProgramAuthorized replaces the ongoing Trackable, and onPlayerStop returns to StateIdle.
 * The schedule path and the matching-manifest path both go through fireTrackable, which fires each
 * Trackable at most once and can suppress repeats and reports that come too often.
 */
package com.cylara.cpc.player.linear.programboundary.playheadtime

import com.cylara.cpc.player.Media
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.execute
import io.reactivex.Scheduler
import java.util.Date
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger
/**
 * Upper bound for programsQueue; when an offer pushes the size to 25, the oldest entry is polled
 * out.
 */
private const val LAST_N_PROGRAMS: Int = 24
private const val TAG = "ProgramBoundaryTrackerP"
/**
 * Shared counter for Trackable ids, also used by the unixtime Trackable, so ids keep increasing
 * across both types.
 */
internal val idGenerator = AtomicInteger()

/**
 * Groups the active and inactive started states so onManifestProgramStart can reject StateIdle
 * with a single check.
 */
private sealed class StateStarted : State()

/**
 * Reason a started tracker cannot follow program boundaries.
 */
private sealed class FailedCause

/**
 * The program being watched plus the tmsId to announce when it ends. Each instance takes a new id,
 * so no two compare equal; fired is changed in place, and because the state holds this same
 * instance, later ticks and manifest events see the change.
 */
private data class Trackable(
    val id: Int = idGenerator.incrementAndGet(),
    val current: Program,
    val nextTmsId: String,
    var fired: Boolean,
) {
    /**
     * Renders endTime as a Date so the log shows a readable boundary instead of raw milliseconds.
     */
    override fun toString(): String {
        return "Trackable(" +
                "id=$id, " +
                "currentTmsId='${current.tmsId}', " +
                "nextTmsId='$nextTmsId', " +
                "fired=$fired, " +
                "currentEndTime=${Date(current.endTime)}" +
                ")"
    }
}

internal object StateIdle : State()

/**
 * Replaced whenever playback starts or a new program is authorized.
 */
private data class StateStartedActive(val ongoing: Trackable) : StateStarted()

/**
 * While in this state, a manifest program start notifies listeners directly.
 */
private data class StateStartedInactive(val cause: FailedCause) : StateStarted()

/**
 * Linear media that arrived without a nextTmsId.
 */
private data class FailedCauseBrokenLinear(val media: Media) : FailedCause()

/**
 * Playback started with media that is not Media.Linear.
 */
private data class FailedCauseNonLinear(val media: Media) : FailedCause()

class ProgramBoundaryTrackerPlayheadTime(
    private val nextStartThresholdInMs: Long = 500,
    private val workScheduler: Scheduler = PlayerSchedulers.analytics,
    private val skipReportingWithSameTmsIds: Boolean,
    private val maxProgramBoundaryFrequencySec: Int,
    listener: Array<ProgramBoundaryTracker.OnNextProgramStartListener>
) : ProgramBoundaryTracker {

    private val scheduler: Scheduler = workScheduler
    /**
     * Copy of the constructor array; notification follows the array order.
     */
    private val listeners = arrayListOf(*listener)
    private var state  : State  = StateIdle
    /**
     * Last tmsId taken from onManifestProgramStart or announced by fireTrackable; new ids equal to
     * it are dropped as repeats.
     */
    private var lastTms : String = ""
    /**
     * Wall-clock milliseconds of the last notification from fireTrackable; 0 until then, so the
     * frequency limit does not block the first one.
     */
    private var lastProgramReportTime: Long = 0

    // recently authorized programs, capped at 24 entries
    private val programsQueue: Queue<Program>  = LinkedList()

    /**
     * Accepted in any state, including StateIdle. Example: authorizing the same tmsId with the
     * same endTime twice drops the second, while the same tmsId with a new endTime is tracked
     * again.
     */
    override fun onNextProgramAuthorized(media: Media.Linear) {
        scheduler.execute {
            val state = this.state
            Logger2.debug(TAG, "[onNextProgramAuthorized] #newProgram; media: %s, state: %s", media, state)
            // With no next id there is nothing to announce, so tracking turns inactive and the
            // queue is left as it is.
            if (media.nextTmsId == null) {
                Logger2.warn(TAG, "[onNextProgramAuthorized] #newProgram; rejected (nextTmsId is null): %s", media)
                publishState(StateStartedInactive(FailedCauseBrokenLinear(media)))
                return@execute
            }
            val program = Program(media.tmsId, media.endTime)
            if (programsQueue.contains(program)) {
                Logger2.warn(TAG, "[onNextProgramAuthorized] #newProgram; rejected (has program): %s", program)
                return@execute
            }
            programsQueue.offer(program)
            // Offer first, then trim: the queue briefly holds 25 before the oldest is polled,
            // which keeps the newest 24 for duplicate checks.
            if (programsQueue.size > LAST_N_PROGRAMS) {
                Logger2.info(TAG, "[onNextProgramAuthorized] #newProgram; programsQueue.poll: %s", programsQueue.poll())
            }
            // fired starts false, so the new boundary can fire even if the previous Trackable
            // already did.
            publishState(StateStartedActive(Trackable(current = program, nextTmsId = media.nextTmsId, fired = false)))
            return@execute
        }
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        scheduler.execute {
            val state = this.state
            Logger2.debug(TAG, "[onPlayerPlay] #newProgram; programsQueue.size: %s, media: %s, state: %s", programsQueue.size, media, state)
            // A second play without a stop in between is ignored.
            if (state !is StateIdle) {
                Logger2.warn(TAG, "[onPlayerPlay] #newProgram; rejected (state is not Idle): %s", state)
                return@execute
            }
            if (media !is Media.Linear) {
                Logger2.warn(TAG, "[onPlayerPlay] #newProgram; rejected (media is not Linear): %s", media)
                publishState(StateStartedInactive(FailedCauseNonLinear(media)))
                return@execute
            }
            if (media.nextTmsId == null) {
                Logger2.warn(TAG, "[onPlayerPlay] #newProgram; rejected (nextTmsId is null): %s", media)
                publishState(StateStartedInactive(FailedCauseBrokenLinear(media)))
                return@execute
            }
            val program = Program(media.tmsId, media.endTime)
            // Clearing resets duplicate detection, so programs authorized in an earlier session
            // can be tracked again.
            programsQueue.clear()
            programsQueue.offer(program)
            publishState(StateStartedActive(Trackable(current = program, nextTmsId = media.nextTmsId, fired = false)))
            return@execute
        }
    }

    override fun onPlayerStop() {
        scheduler.execute {
            val state = this.state
            Logger2.debug(TAG, "[onPlayerStop] #newProgram; state: %s", state)
            // Leaves programsQueue, lastTms and lastProgramReportTime as they are, so the next
            // session still sees them.
            if (state is StateIdle) {
                Logger2.warn(TAG, "[onPlayerStop] #newProgram; rejected (state is Idle)")
                return@execute
            }
            Logger2.debug(TAG, "[onPlayerStop] #newProgram; no args")
            publishState(StateIdle)
            return@execute
        }
    }

    /**
     * The ad callbacks below and onManifestProgramEnd only log and change no state.
     */
    override fun onManifestAdBreakStart(tmsId: String) {
        scheduler.execute {
            Logger2.verbose(TAG, "[onManifestAdBreakStart] #manifestEvents; tmsId: '%s'", tmsId)
        }
    }

    override fun onManifestAdBreakEnd(tmsId: String) {
        scheduler.execute {
            Logger2.verbose(TAG, "[onManifestAdBreakEnd] #manifestEvents; tmsId: '%s'", tmsId)
        }
    }
    override fun onManifestAdInstanceStart() {
        scheduler.execute {
            Logger2.verbose(TAG, "[onManifestAdInstanceStart] #manifestEvents; no args")
        }
    }
    override fun onManifestAdInstanceEnd() {
        scheduler.execute {
            Logger2.verbose(TAG, "[onManifestAdInstanceEnd] #manifestEvents; no args")
        }
    }

    override fun onManifestProgramEnd(tmsId: String) {
        scheduler.execute {
            Logger2.debug(TAG, "[onManifestProgramEnd] #manifestEvents; tmsId: '%s'", tmsId)
        }
    }

    // manifest signals a new program
    // fires only if it equals the next program of the ongoing trackable
    override fun onManifestProgramStart(tmsId: String) {
        scheduler.execute {
            val state = this.state
            Logger2.debug(TAG, "[onManifestProgramStart] #newProgram; #manifestEvents; tmsId: '%s', state: %s", tmsId, state)
            // Copied before it is overwritten so it can be restored when the event goes on to
            // fireTrackable.
            val lastTms = this.lastTms
            if (lastTms == tmsId) {
                Logger2.error(TAG, "[onManifestProgramStart] #newProgram; repetitive newProgram detected: last TmsId equals to new TmsId: %s", tmsId)
                return@execute
            }
            // Recorded before the state checks, so an id that arrives in StateIdle or is rejected
            // below still blocks the same id arriving next.
            this.lastTms = tmsId
            if (state !is StateStarted) {
                Logger2.warn(TAG, "[onManifestProgramStart] #newProgram; rejected (state is not Started)")
                return@execute
            }
            if (state !is StateStartedActive) {
                // An inactive state has no Trackable, so listeners are notified at once, bypassing
                // the fired flag, the same-id check and the frequency limit.
                Logger2.warn(TAG, "[onManifestProgramStart] #newProgram; force manifest event (state is not StartedActive): %s", state)
                notifyOnProgramStart(ProgramBoundaryTracker.Reason.MANIFEST, tmsId)
            } else if (tmsId == state.ongoing.current.tmsId) {
                Logger2.warn(TAG, "[onManifestProgramStart] #newProgram; rejected (tmsId[%s] != nextTmsId[%s])", tmsId, state.ongoing.nextTmsId)
            } else if (tmsId != state.ongoing.nextTmsId) {
                Logger2.warn(TAG, "[onManifestProgramStart] #newProgram; rejected (tmsId[%s] != nextTmsId[%s])", tmsId, state.ongoing.nextTmsId)
            } else {
                // Undoes the assignment above, so lastTms becomes nextTmsId only if fireTrackable
                // actually notifies; if it refuses, the earlier id stays and a repeat of this id
                // is not dropped as a repeat.
                this.lastTms = lastTms
                fireTrackable(ProgramBoundaryTracker.Reason.MANIFEST, state.ongoing)
            }
            return@execute
        }
    }

    override fun onPlayerPlayheadTick(playheadStartTimeInMs: Long, elapsedPlayheadTimeMs: Long, currentPlayheadTimeInMs: Long, currentUnixTimeInMs: Long) {
        scheduler.execute {
            val state = this.state
            if (state !is StateStartedActive) {
                Logger2.warn(TAG, "[onPlayerPlayheadTick] #newProgram; rejected (state is not StartedActive): %s", state)
                return@execute
            }
            // Only currentPlayheadTimeInMs is used. Example: with endTime 1000000, a tick at
            // 1000000 does nothing and one at 1000001 fires; later ticks reach fireTrackable again
            // but stop at the fired flag.
            if (currentPlayheadTimeInMs > state.ongoing.current.endTime) {
                Logger2.info(TAG, "[onPlayerPlayheadTick] #newProgram; trackable hits boundary: %s", state)
                fireTrackable(ProgramBoundaryTracker.Reason.SCHEDULE, state.ongoing)
            }
        }
    }

    /**
     * Checks run in order (already fired, same-id repeat, frequency limit), and the fields change
     * only when all of them pass.
     */
    private fun fireTrackable(reason: ProgramBoundaryTracker.Reason, trackable: Trackable) {
        Logger2.debug(TAG, "[fireTrackable] #newProgram; reason: %s, trackable: %s", reason, trackable)
        if (trackable.fired) {
            Logger2.warn(TAG, "[fireTrackable] #newProgram; rejected (trackable already fired)", trackable)
            return
        }
        // onManifestProgramStart restores the previous lastTms before it calls here, so it equals
        // nextTmsId only if that id was seen earlier. skipReportingWithSameTmsIds decides whether that
        // case still notifies.
        if (lastTms == trackable.nextTmsId){
            Logger2.error(TAG, "[fireTrackable] #newProgram; should skip firing, lastTmsID == nextTmsId: %s", trackable)
            if (skipReportingWithSameTmsIds){
                Logger2.error(TAG, "[fireTrackable] #newProgram; skipping, lastTmsID == nextTmsId: %s", trackable)
                return
            }
        }

        // Example with maxProgramBoundaryFrequencySec = 60 and a last report at T: a fire at T +
        // 30000 computes T - 30000 < T and is skipped; at T + 60000 the two sides are equal and it
        // goes ahead. A value of 0 or less turns the limit off.
        if(maxProgramBoundaryFrequencySec > 0 &&
            System.currentTimeMillis() - maxProgramBoundaryFrequencySec * 1000 < lastProgramReportTime){
            Logger2.error(TAG, "[fireTrackable] #newProgram; skipping: reporting too often: ", trackable)
            return
        }

        // Recorded before notifying, so a manifest start for this same id that comes afterwards is
        // dropped as a repeat.
        lastTms = trackable.nextTmsId
        lastProgramReportTime = System.currentTimeMillis()

        notifyOnProgramStart(reason, trackable.nextTmsId)
        // Set only after every listener has returned, so an exception from a listener leaves the
        // trackable unfired while lastTms and lastProgramReportTime are already updated.
        trackable.fired = true
        Logger2.debug(TAG, "[fireTrackable] #newProgram; fired: %s", trackable)
    }

    /**
     * Runs inside the caller's execute block.
     */
    private fun notifyOnProgramStart(reason: ProgramBoundaryTracker.Reason, nextTmsId: String) {
        Logger2.verbose(TAG, "[notifyOnProgramStart] nextTmsId: '%s'", nextTmsId)
        for (listener in listeners) {
            listener.onNextProgramStart(reason, nextTmsId)
        }
    }

    private fun publishState(state: State) {
        val smallState = this.state
        // Each Trackable has its own id, so two active states never compare equal; this guard only
        // drops a repeated StateIdle or an inactive state with an equal cause.
        if (smallState == state) {
            Logger2.warn(TAG, "[publishState] rejected (already in %s state)", state)
            return
        }
        Logger2.info(TAG, "[publishState] %s <= %s", state, smallState)
        this.state = state
    }

    companion object {
        private const val TAG = "ProgramBoundaryTrackerP"
    }
}
