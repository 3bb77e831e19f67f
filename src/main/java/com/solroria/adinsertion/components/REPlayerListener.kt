/*
 * Bridges ExoPlayer callbacks into the PlayerStateStore. Track changes publish the available audio
 * and caption language pairs, the current languages and the duration, and ask the delegate to
 * switch to the user's requested languages. State changes become store actions and outbound status
 * events. A main-looper runnable polls the playback position every stallInterval ms and feeds
 * StallDetector, which calls back here to pause and resume, request a restart or report a fatal
 * stall. The paused and adActive flags, kept current from rxBus events, suppress polling, and
 * remove() stops both the polling and the subscriptions.
 */
package com.solroria.adinsertion.components

import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.solroria.adinsertion.events.AdBreakCompleteEvent
import com.solroria.adinsertion.events.AdBreakStartedEvent
import com.solroria.adinsertion.events.PlayEndEvent
import com.solroria.adinsertion.events.PlaybackStateChangedEvent
import com.solroria.adinsertion.events.PlayerErrorEvent
import com.solroria.adinsertion.events.PlayerStatus
import com.solroria.adinsertion.events.PlayerStatusEvent
import com.solroria.adinsertion.events.StalledEvent
import com.solroria.adinsertion.exoplayer.lang.AudioUtils
import com.solroria.adinsertion.exoplayer.lang.CaptionUtils
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.adinsertion.store.actions.AdStateChangedAction
import com.solroria.adinsertion.store.actions.AudioLangAction
import com.solroria.adinsertion.store.actions.AvailableAudioLangPairsDefinedAction
import com.solroria.adinsertion.store.actions.AvailableCCLangPairsDefinedAction
import com.solroria.adinsertion.store.actions.CCLangAction
import com.solroria.adinsertion.store.actions.DurationDefinedAction
import com.solroria.adinsertion.store.actions.PlayerStatusUpdatedAction
import com.solroria.adinsertion.store.actions.RestartPlayerAction
import com.solroria.adinsertion.store.actions.SetCurrentBufferAction

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class REPlayerListener(private val store: PlayerStateStore,
                       private val exoPlayer: ExoPlayer,
                       private val rePlayerDelegate: REPlayerDelegate) : Player.EventListener,
    StallDetectorListener {

    /**
     * Written by the rxBus subscriptions on a computation thread and read by stallChecker on the
     * main looper; while either flag is true, polls are skipped but still rescheduled.
     */
    private var paused = false
    private var adActive = false
    private val compositeDisposable = CompositeDisposable()
    /**
     * The repeating poll lives on its own handler so that remove() can cancel it by callback; the
     * resume after a stall is posted on stallRecoveryHandler instead.
     */
    private val stallHandler: Handler = Handler(Looper.getMainLooper())
    private val stallRecoveryHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * These limits apply only when store.once.resource is null; otherwise the resource supplies
     * both.
     */
    private val stallCountMax = 4
    private val fatalErrorRetryMax = 1
    /**
     * Poll period in ms, taken from the resource when present and 15000 otherwise.
     */
    private var stallInterval: Long? = if (store.once.resource != null) {
        store.once.resource!!.stallInterval
    } else {
        15000L
    }
    /**
     * Declared after stallCountMax and fatalErrorRetryMax because setStallDetector reads them and
     * property initializers run top to bottom.
     */
    private val stallDetector: StallDetector = setStallDetector()

    // Polls the playback position while playing outside of ad breaks and reschedules itself
    private val stallChecker = object : Runnable {
        override fun run() {
            Timber.i("StallDetector > expected Paused: %s", paused)
            if(!paused && !adActive) {
                // The position is in ms, so an unchanged value between two polls means no progress
                // over one stallInterval.
                stallDetector.checkForStall(exoPlayer.currentPosition)
            }

            // Rescheduled on every run, whatever the flags, so polling only ends through remove().
            stallHandler.postDelayed(this, stallInterval!!)
        }
    }

    init {
        // Prepares a looper only for a constructing thread that has none; both handlers are bound
        // to the main looper either way.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        val adBreakStartedDisp = store.rxBus.receive(AdBreakStartedEvent::class.java, this)
                .observeOn(Schedulers.computation())
                .subscribe { adActive = true }

        val adBreakCompleteDisp = store.rxBus.receive(AdBreakCompleteEvent::class.java, this)
                .observeOn(Schedulers.computation())
                .subscribe { adActive = false }

        val playerStatusDisp = store.rxBus.receive(PlayerStatusEvent::class.java, this)
                .observeOn(Schedulers.computation())
                .subscribe {
                    // Statuses other than PAUSED and PLAYING, such as BUFFERING, leave paused as
                    // it was.
                    if (it.playerStatus == PlayerStatus.PAUSED) {
                        paused = true
                    } else if (it.playerStatus == PlayerStatus.PLAYING) {
                        paused = false
                    }
                }

        // The first poll runs at once; StallDetector starts with previousTime -1, so that poll
        // only records the position.
        stallHandler.post(stallChecker)

        compositeDisposable.addAll(adBreakStartedDisp, adBreakCompleteDisp, playerStatusDisp)
    }

    fun remove() {
        stallHandler.removeCallbacks(stallChecker)
        compositeDisposable.dispose()
    }

    /**
     * Builds the detector with the resource's limits when one is set, or with the defaults 4 and
     * 1.
     */
    private fun setStallDetector(): StallDetector {
        return if(store.once.resource != null) {
            StallDetector(
                this,
                store.once.resource!!.stallCountMax,
                store.once.resource!!.fatalErrorRetryMax
            )
        } else {
            StallDetector(this, stallCountMax, fatalErrorRetryMax)
        }
    }

    /**
     * Only reports the message outbound; playback itself is not touched here.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.i(error, "Playback error occurred")
        store.dispatchOutboundEvent(PlayerErrorEvent.newInstance(error.localizedMessage))
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // Without a master playlist nothing is dispatched, not even the duration.
        val masterPlaylist = store.once.masterPlaylist ?: return

        val tags = masterPlaylist.tags

        // Available language pairs come from the playlist tags, while whether a requested language
        // can actually be selected is checked against trackGroups.
        val audioLangs = AudioUtils.getAudioLangPairs(tags)
        val ccLangs = CaptionUtils.getCCLangPairs(tags)

        store.dispatch(AvailableAudioLangPairsDefinedAction(audioLangs))

        store.dispatch(AvailableCCLangPairsDefinedAction(ccLangs))

        val state = store.once
        val userRequestedAudioLang = state.userRequestedAudioLang
        val userRequestedCCLang = state.userRequestedCCLang.get()

        if (trackSelections == null) return

        // Set when any selection is a caption track; otherwise the requested caption language is
        // re-applied once after the loop when it is available.
        var ccUpdated = false

        // Each selection is checked twice: as audio when its MIME type contains "audio", and as
        // captions when its format id contains "cc:".
        for (i in 0 until trackSelections.length) {
            val trackSelection = trackSelections.get(i) as ExoTrackSelection?

            //check if audio track needs swapping
            if (trackSelection != null && trackSelection.selectedFormat != null && trackSelection.selectedFormat
                    .sampleMimeType != null) {
                val mimeType = trackSelection.selectedFormat.sampleMimeType!!
                if (mimeType.contains("audio")) {
                    val audioLang = trackSelection.selectedFormat.language
                    if (!userRequestedAudioLang.isNullOrBlank()) {
                        // A switch is requested only when the requested language differs from the
                        // selected one and exists in trackGroups; the store still records the
                        // language currently selected below.
                        if (userRequestedAudioLang != audioLang && AudioUtils.audioLangIsAvailable(
                                userRequestedAudioLang, trackGroups)) {
                            rePlayerDelegate.audioLanguageSelected(userRequestedAudioLang)
                        }
                    }

                    if (!audioLang.isNullOrBlank()) {
                        store.dispatch(AudioLangAction(audioLang))
                    }
                }
            }

            //check if closed captions need swapping
            if (trackSelection != null && trackSelection.selectedFormat != null && trackSelection.selectedFormat.id != null) {
                val id = trackSelection.selectedFormat.id!!
                if (id.contains("cc:")) {
                    ccUpdated = true
                    val ccLang = trackSelection.selectedFormat.language
                    if (!userRequestedCCLang.isNullOrBlank()) {

                        if (!ccLang.isNullOrBlank()) {
                            if (userRequestedCCLang != ccLang && CaptionUtils.ccLangIsAvailable(
                                    userRequestedCCLang, trackGroups)) {
                                rePlayerDelegate.ccLanguageSelected(userRequestedCCLang)
                                store.dispatch(CCLangAction(ccLang))
                            }
                        }
                    }

                    if (!ccLang.isNullOrBlank()) {
                        store.dispatch(CCLangAction(ccLang))
                    }
                }
            }

            // Dispatched once per selection index, in whole seconds: 125500 ms becomes 125.
            store.dispatch(DurationDefinedAction(exoPlayer.duration / 1000))
        }

        // Reached when no selected track is a caption track; this check excludes only null, not a
        // blank language.
        if (!ccUpdated) {
            if (userRequestedCCLang != null && CaptionUtils.ccLangIsAvailable(
                    userRequestedCCLang, trackGroups)) {
                rePlayerDelegate.ccLanguageSelected(userRequestedCCLang)
            }
        }
    }

    /**
     * Every state change first records the ad state and the buffered time, then maps the ExoPlayer
     * state to a status and outbound events.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        store.dispatch(AdStateChangedAction(playWhenReady, playbackState))
        // Buffered position minus position: at 10000 ms with data buffered to 25000 ms this is
        // 15000.
        val bufferedTime = exoPlayer.bufferedPosition - exoPlayer.currentPosition
        store.dispatch(SetCurrentBufferAction(bufferedTime))
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                store.dispatch(PlayerStatusUpdatedAction(PlayerStatus.BUFFERING))
                store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.BUFFERING))
            }
            Player.STATE_ENDED -> {
                // PlayEndEvent goes out before the COMPLETE status action and events.
                store.dispatchOutboundEvent(PlayEndEvent.createEvent())
                store.dispatch(PlayerStatusUpdatedAction(PlayerStatus.COMPLETE))
                store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.COMPLETE))
                store.dispatchOutboundEvent(PlaybackStateChangedEvent.createSuccessEvent(Player.STATE_ENDED))
            }
            Player.STATE_IDLE -> store.dispatchOutboundEvent(
                PlaybackStateChangedEvent.createSuccessEvent(Player.STATE_IDLE))
            Player.STATE_READY -> {
                // READY while paused emits only the playback-state event; no PAUSED status is
                // dispatched from here.
                if (playWhenReady) {
                    store.dispatch(PlayerStatusUpdatedAction(PlayerStatus.PLAYING))
                    store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.PLAYING))
                }
                store.dispatchOutboundEvent(PlaybackStateChangedEvent.createSuccessEvent(Player.STATE_READY))
            }
        }
    }

    /**
     * Pauses playback and re-enables playWhenReady 100 ms later on the main looper; each stall
     * report posts its own resume.
     */
    override fun onStallDetected() {
        store.dispatchOutboundEvent(StalledEvent())
        exoPlayer.playWhenReady = false
        Timber.w("Player has stalled on playback")
        stallRecoveryHandler.postDelayed(object : Runnable {
            override fun run() {
                exoPlayer.playWhenReady = true
            }
        }, 100)
    }

    override fun onRetryDetected(lastKnownPlaybackTime: Long) {
        Timber.e("Restarting Player Due to Playback Stall")
        // The restart is requested through the store rather than performed on exoPlayer here.
        store.dispatch(RestartPlayerAction(true))
    }

    override fun onFatalRetryDetected() {
        Timber.e("Exoplayer has fatally stalled")
        // A fatal stall is reported as the FATALLYERRORED status plus an ENDED playback-state
        // event.
        store.dispatch(PlayerStatusUpdatedAction(PlayerStatus.FATALLYERRORED))
        store.dispatchOutboundEvent(PlayerStatusEvent.create(PlayerStatus.FATALLYERRORED))
        store.dispatchOutboundEvent(PlaybackStateChangedEvent.createSuccessEvent(Player.STATE_ENDED))
    }
}
