/*
 * Wraps an AdSupportedExoPlayer, forwards playback calls to it, logs its event-bus traffic, and
 * holds back teardown until the delegate reaches a status where release is allowed. The init block
 * subscribes to six event types and stores each subscription in one DisposableBag. The status
 * subscription keeps `status` current and, while a deferred release is posted, retries it on every
 * status event. release() either tears down at once or posts the teardown to pendingRelease. When
 * the status is BUFFERING with no player, releasePending starts a 200 ms poll that performs the
 * posted teardown once the status allows it.
 */
package com.cylara.cpc.player.playmaker

import com.cylara.lib.kotlin.action.PendingAction
import com.cylara.lib.logger.Logger
import com.cylara.lib.reactive.DisposableBag
import com.solroria.adinsertion.events.InitializationErrorEvent
import com.solroria.adinsertion.events.InternalErrorEvent
import com.solroria.adinsertion.events.PlayBackErrorEvent
import com.solroria.adinsertion.events.PlayerErrorEvent
import com.solroria.adinsertion.events.PlayerStatus
import com.solroria.adinsertion.events.PlayerStatusEvent
import com.solroria.adinsertion.events.PlayerWarningEvent
import com.solroria.adinsertion.exoplayer.AdSupportedExoPlayer
import com.solroria.adinsertion.store.models.ExoPlayerStateKind
import com.solroria.androidadinsertion.model.Resource
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

private const val TAG = "SolroRiaPlayer"
/**
 * Tick period of the interval in scheduleRelease, which re-checks the status while a release waits
 * on buffering.
 */
private const val PERIOD_IN_MS = 200L

/**
 * Keys for the subscriptions in the bag; ID_SCHEDULE_RELEASE holds the polling interval, so
 * releaseInternal's dispose also stops it.
 */
private const val ID_PLAYER_STATUS = 1
private const val ID_PLAYER_WARNING = 2
private const val ID_PLAYER_ERROR = 3
private const val ID_INITIALIZATION_ERROR = 4
private const val ID_INTERNAL_ERROR = 5
private const val ID_PLAYBACK_ERROR = 6
private const val ID_SCHEDULE_RELEASE = 7

/**
 * Shared by all instances; incrementAndGet makes the first id 1, the second 2, and so on, and the
 * id tags every log line.
 */
private val idGen = AtomicInteger()

class SolroRiaPlayer(private val delegate: AdSupportedExoPlayer) {
    val id = idGen.incrementAndGet()

    private val disposables: DisposableBag

    private val pendingRelease = PendingAction()
    // True from the moment release() posts a deferred teardown until that teardown runs and clears
    // it; the status handler checks it to decide whether to retry.
    private var pendingReleasePosted = false

    // Last status received from the bus; starts UNINITIALIZED until the first PlayerStatusEvent
    // arrives, and is read by release, releasePending and the scheduled poll.
    private var status: PlayerStatus = PlayerStatus.UNINITIALIZED

    init {
        val bag = DisposableBag()
        disposables = bag

        delegate.eventBus
            .on(PlayerStatusEvent::class.java, bag)
            .subscribe({ event ->
                Logger.logD(TAG, "[onStatusChanged] id: %d, status: %s, player: %s, pendingReleasePosted: %s", id, event.playerStatus, delegate.player, pendingReleasePosted)
                status = event.playerStatus
                // Without a deferred release, status events only update the field; with one, each
                // new status gets a chance to complete the teardown.
                when (pendingReleasePosted) {
                   true -> releasePending()
                   else -> { }
                }
            }, { err ->
                Logger.logE(TAG, "[onStatusChanged] id: %d, failed: %s", id, err)
            })
            .also { disposable -> bag.add(ID_PLAYER_STATUS, disposable) }

        delegate.eventBus
            .on(PlayerWarningEvent::class.java, bag)
            .subscribe({ event ->
                Logger.logW(TAG, "[onWarning] id: %d, warning: %s", id, event.warning)
            }, { err ->
                Logger.logE(TAG, "[onWarning] id: %d, failed: %s", id, err)
            })
            .also { disposable -> bag.add(ID_PLAYER_WARNING, disposable) }

        delegate.eventBus
            .on(PlayerErrorEvent::class.java, bag)
            .subscribe({ event ->
                Logger.logE(TAG, "[onPlayerError] id: %d, playerError: %s", id, event.error)
            }, { err ->
                Logger.logE(TAG, "[onPlayerError] id: %d, failed: %s", id, err)
            })
            .also { disposable -> bag.add(ID_PLAYER_ERROR, disposable) }

        delegate.eventBus
            .on(InitializationErrorEvent::class.java, bag)
            .subscribe({ event ->
                Logger.logE(TAG, "[onInitializationError] id: %d, initializationError: %s", id, event.error)
            }, { err ->
                Logger.logE(TAG, "[onInitializationError] id: %d, failed: %s", id, err)
            })
            .also { disposable -> bag.add(ID_INITIALIZATION_ERROR, disposable) }

        delegate.eventBus
            .on(InternalErrorEvent::class.java, bag)
            .subscribe({ event ->
                Logger.logE(TAG, "[onInternalError] id: %d, internalError: %s", id, event.error)
            }, { err ->
                Logger.logE(TAG, "[onInternalError] id: %d, failed: %s", id, err)
            })
            .also { disposable -> bag.add(ID_INTERNAL_ERROR, disposable) }

        delegate.eventBus
            .on(PlayBackErrorEvent::class.java, bag)
            .subscribe({ event ->
                Logger.logE(TAG, "[onPlayBackError] id: %d, playbackError: %s", id, event.error)
            }, { err ->
                Logger.logE(TAG, "[onPlayBackError] id: %d, failed: %s", id, err)
            })
            .also { disposable -> bag.add(ID_PLAYBACK_ERROR, disposable) }

        Logger.logD(TAG, "<init> id: %d", id)
    }
    
    val eventBus get() = delegate.eventBus

    fun play() {
        Logger.logD(TAG, "[play] id: %d", id)
        delegate.play()
    }

    fun pause() {
        Logger.logD(TAG, "[pause] id: %d", id)
        delegate.pause()
    }

    fun toggleQOSPanel(show: Boolean) =
        delegate.toggleQOSPanel(show)

    fun load(resource: Resource) {
        Logger.logD(TAG, "[load] id: %d", id)
        delegate.load(resource)
    }

    fun mute(on: Boolean) =
        delegate.mute(on)

    val volume get() = delegate.getVolume()

    val currentPosition get() = delegate.getCurrentPosition()

    // Null when the delegate's state string cannot be turned into an ExoPlayerStateKind.
    val playbackState get() = delegate.parsePlaybackState()

    val isPlaying get() = delegate.isPlaying()

    val isPlayingAd get() = delegate.isPlayingAd()

    var isClosedCaptionsEnabled
        get() = delegate.isClosedCaptionsEnabled()
        set(on) = delegate.setClosedCaptionsEnabled(on)

    // Reads the status once and decides on that value: PLAYING releases immediately, while READY
    // or INITIALIZING defer the teardown to pendingRelease until a later status event allows it.
    fun release() {
        Logger.logD(TAG, "[release] id: %d", id)

        val releaseStatus = status
        when (releaseStatus.canBeReleased()) {
            true -> {
                Logger.logV(TAG, "[release] id: %d, status: %s", id, releaseStatus)
                releaseInternal()
            }
            else -> {
                Logger.logW(TAG, "[release] rejected (status is not ready to be released); id: %d, status: %s", id, releaseStatus)
                pendingRelease.post {
                    Logger.logI(TAG, "[release] #pending; id: %d, releaseStatus: %s, status: %s", id, releaseStatus, status)
                    releaseInternal()
                    pendingReleasePosted = false
                }
                // Set after posting; the posted action clears it again once it has run
                // releaseInternal.
                pendingReleasePosted = true
            }
        }
    }

    // Runs on each status event while a release is pending; statuses that match neither branch
    // just wait for the next event.
    private fun releasePending() {
        val releaseStatus = status
        Logger.logD(TAG, "[releasePending] id: %d, status: %s", id, releaseStatus)
        when {
            releaseStatus.canBeReleased() -> {
                Logger.logV(TAG, "[releasePending] #canBeReleased; id: %d", id)
                pendingRelease.perform()
            }
            
            // BUFFERING falls into the else branch of canBeReleased, so reaching this branch means
            // delegate.player is null; polling then replaces waiting for another status event.
            releaseStatus == PlayerStatus.BUFFERING -> {
                Logger.logW(TAG, "[releasePending] id: %d; status is BUFFERING & delegate.player is null", id)
                scheduleRelease()
            }
            
            else -> {  }
        }
    }

    private fun releaseInternal() {
        Logger.logI(TAG, "[releaseInternal] id: %d, status: %s", id, status)

        // The player reference is read only to log its playback state before teardown.
        delegate.player.also { player ->
            Logger.logV(TAG, "[releaseInternal] id: %d, player: %s, player?.playbackState: %s, playbackState: %s"
                , id
                , player
                , player?.playbackState
                , delegate.playbackState
            )
        }

        // The delegate is closed and destroyed first; then the subscriptions, including any
        // polling interval, are disposed, and this object is removed from the delegate's bus.
        delegate.close()
        delegate.destroy()
        disposables.dispose()
        delegate.eventBus.off(this)

        // Resets the cached status so it no longer reports the state of the destroyed delegate.
        status = PlayerStatus.UNINITIALIZED
    }

    // The poll runs on the main thread and reads `status` on every tick. It does not stop by
    // itself after performing the action; it ends when releaseInternal disposes the bag it was
    // added to.
    private fun scheduleRelease() {
        Flowable.interval(PERIOD_IN_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Logger.logD(TAG, "[scheduleRelease] #subscribed; id: %d", id)
            }
            .doFinally {
                Logger.logV(TAG, "[scheduleRelease] #finished; id: %d", id)
            }
            .subscribe({ count ->
                Logger.logV(TAG, "[scheduleRelease] id: %d, count: %s", id, count)
                val releaseStatus = status
                if (releaseStatus.canBeReleased()) {
                    Logger.logV(TAG, "[scheduleRelease] #canBeReleased; id: %d, status: %s", id, releaseStatus)
                    pendingRelease.perform()
                }
            }, { err ->
                Logger.logE(TAG, "[scheduleRelease] id: %d, failed: %s", id, err)
            })
            .also { d ->
                disposables.add(ID_SCHEDULE_RELEASE, d)
            }
    }

    // Only logs when the instance is finalized, which helps trace whether released wrappers are
    // ever collected.
    protected fun finalize() {
        Logger.logD(TAG, "[finalize] id: %d", id)
    }

    // Statuses not listed explicitly can be released only once the delegate holds a player instance.
    private fun PlayerStatus.canBeReleased() =
        when (this) {
            // The five statuses listed as false are never releasable. PLAYING always is. Any other
            // status, for example BUFFERING, is releasable only with a non-null delegate.player,
            // so BUFFERING with a player gives true and without one gives false.
            PlayerStatus.UNINITIALIZED  -> false
            PlayerStatus.INITIALIZING   -> false
            PlayerStatus.INITIALIZED    -> false
            PlayerStatus.READY          -> false
            PlayerStatus.TERMINATED     -> false
            PlayerStatus.PLAYING        -> true
            else                        -> {
                when (delegate.player == null) {
                    true -> {
                        Logger.logW(TAG, "[canBeReleased] id: %d, status: %s, player instance is null", id, this)
                        false
                    }
                    else -> true
                }
            }
        }
}

/**
 * Upper-cases the delegate's state string with Locale.ROOT and looks it up by enum constant name,
 * so "buffering" is looked up as "BUFFERING". A throwing getter or a name with no matching
 * constant gives null instead of an exception.
 */
private fun AdSupportedExoPlayer.parsePlaybackState() =
    runCatching { playbackState.uppercase(Locale.ROOT) }
        .mapCatching { ExoPlayerStateKind.valueOf(it) }
        .getOrNull()
