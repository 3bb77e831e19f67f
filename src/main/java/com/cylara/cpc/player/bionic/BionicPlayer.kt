/*
 * Runs live linear playback on a wrapped ExoPlayer and turns the player's callbacks into events
 * for ads, measurement and analytics collaborators. The call order is `initWithConfig`, then
 * `init`, then `createPlayer`, then `play`. `initWithConfig` must come first because `init` reads
 * the secret and app key from the module it stores. `init` builds the player and validates the
 * live payload, and `createPlayer` attaches it to a view. `play` asks the access service for a
 * stream, and `playMedia` initializes the collaborators and starts that stream. Every outgoing
 * event passes through `playerListener`, a filtered fan-out whose targets include this class, so
 * error events loop back into `stop()`. Shared state sits in `playerData`, and `isReleased`
 * rejects work once `releaseCPC` has run.
 */
package com.cylara.cpc.player.bionic

import android.content.Context
import android.location.Location
import android.net.Uri
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import com.cylara.access_service.AccessServiceProvider
import com.cylara.access_service.model.AccessRequestPayload
import com.cylara.access_service.model.AccessResponse
import com.cylara.access_service.model.LocationDetails
import com.cylara.aep.model.AepCustomMetadata
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.conviva.ConvivaMediaMapper
import com.cylara.cpc.conviva.ConvivaSingleton
import com.cylara.cpc.core.PlayerAnalyticsInfo
import com.cylara.cpc.core.R
import com.cylara.cpc.core.aep.AepLiveAdTracking
import com.cylara.cpc.core.aep.AepLiveAdTrackingImpl
import com.cylara.cpc.core.aep.buildAepCustomMetadata
import com.cylara.cpc.core.aep.buildAepMediaMetadata
import com.cylara.cpc.core.analytics.ComscoreAnalytics
import com.cylara.cpc.core.analytics.ComscoreAnalyticsImpl
import com.cylara.cpc.core.config.GlobalConfig
import com.cylara.cpc.core.config.Module
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.model.Channel
import com.cylara.cpc.core.model.ClosedCaptionsFormat
import com.cylara.cpc.core.model.PlayerAnalyticsDataLive
import com.cylara.cpc.core.model.PlayerDataLive
import com.cylara.cpc.core.nielsen.NielsenTracking
import com.cylara.cpc.core.utils.ExecutionTracker
import com.cylara.cpc.player.AccessFailed
import com.cylara.cpc.player.CPCPlayer
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.MediaError
import com.cylara.cpc.player.MediaFormat
import com.cylara.cpc.player.MediaLoadCanceled
import com.cylara.cpc.player.MediaLoadCompleted
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.MediaLoadStarted
import com.cylara.cpc.player.PlaybackPayload
import com.cylara.cpc.player.PlayerContentType
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.PlayerListener
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.PlayerMetadata
import com.cylara.cpc.player.PlayerStatsView
import com.cylara.cpc.player.PlayerTracksChanged
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.TrackLanguage
import com.cylara.cpc.player.ads.AdsPlaybackListeners
import com.cylara.cpc.player.ads.metadata.AdMetadataService
import com.cylara.cpc.player.ads.metadata.AdMetadataServiceImpl
import com.cylara.cpc.player.ads.openmeasurement.OpenMeasurementGatewayImpl
import com.cylara.cpc.player.ads.openmeasurement.OpenMeasurementManager
import com.cylara.cpc.player.ads.openmeasurement.OpenMeasurementManagerImpl
import com.cylara.cpc.player.analytics.conviva.ConvivaGatewayImpl
import com.cylara.cpc.player.analytics.conviva.ConvivaManager
import com.cylara.cpc.player.analytics.conviva.ConvivaManagerImpl
import com.cylara.cpc.player.analytics.conviva.ConvivaMetadata
import com.cylara.cpc.player.analytics.mparticle.MParticleGatewayImpl
import com.cylara.cpc.player.analytics.mparticle.MParticleManager
import com.cylara.cpc.player.analytics.mparticle.MParticleManagerImpl
import com.cylara.cpc.player.analytics.nielsen.NielsenManager
import com.cylara.cpc.player.analytics.nielsen.NielsenManagerImpl
import com.cylara.cpc.player.bionic.ads.AdsManager
import com.cylara.cpc.player.bionic.ads.impl.AdsJsonParserImpl
import com.cylara.cpc.player.bionic.ads.impl.AdsLoggingImpl
import com.cylara.cpc.player.bionic.ads.impl.AdsManagerImpl
import com.cylara.cpc.player.bionic.ads.impl.AdsTransportImpl
import com.cylara.cpc.player.bionic.exo.BionicExoPlayer
import com.cylara.cpc.player.bionic.manifest.ManifestTracker
import com.cylara.cpc.player.bionic.manifest.ManifestTrackerV2
import com.cylara.cpc.player.broadcast.BroadcastDispatcher
import com.cylara.cpc.player.helper.ConfigurableTrackSelection
import com.cylara.cpc.player.helper.PlayerTrack
import com.cylara.cpc.player.helper.PlayerTrackChanger
import com.cylara.cpc.player.helper.getMaxBitrateForConnectionType
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.linear.LinearPlayerListeners
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.cpc.player.linear.middleware.LinearPlayerLoadErrorTracker
import com.cylara.cpc.player.linear.middleware.LinearPlayerSwitchableFilter
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker
import com.cylara.cpc.player.linear.programboundary.playheadtime.ProgramBoundaryTrackerPlayheadTime
import com.cylara.cpc.player.manifest.mapToManifest
import com.cylara.cpc.player.playhead.PlayheadTracker
import com.cylara.cpc.player.playhead.PlayheadTrackerImpl
import com.cylara.cpc.player.plugin.PlayerPlugins
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.cpc.player.time.TimeProvider
import com.cylara.cpc.player.time.TimeProviderImpl
import com.cylara.lib.android.context.AppContextUtils
import com.cylara.lib.android.net.asUrlEncoded
import com.cylara.lib.android.xml.XmlParserImpl
import com.cylara.lib.kotlin.shape.Size
import com.cylara.lib.logger.NLog
import com.cylara.lib.okhttp.UserAgentInterceptor
import com.cylara.lib.reactive.DisposableBag
import com.cylara.lib.reactive.schedule
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.video.VideoListener
import com.google.gson.Gson
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor


/**
 * Live player that is at once an ExoPlayer event, analytics and text listener, a configurable
 * module, a linear player listener and the sink for program-boundary and playhead events. Fields
 * built at construction wire the collaborators together: the ads manager, trackers and analytics
 * managers all receive player events through `playerListener`. The ExoPlayer instance, the views
 * and the context only exist between `init`/`createPlayer` and `releaseCPC`.
 */
@Suppress("TooManyFunctions")
class BionicPlayer :
    Player.EventListener,
    AnalyticsListener,
    TextOutput,
    PlayerAnalyticsInfo,
    com.cylara.cpc.core.module.Module,
    CPCPlayer,
    LinearPlayerListener,
    ProgramBoundaryTracker.OnNextProgramStartListener,
    PlayheadTracker.Listener {
    /**
     * Set once by `releaseCPC` and never cleared. `init`, `play`, `stop` and `playMedia` all check
     * it. It is atomic because `playMedia` runs when an access response arrives, which can be
     * after a release.
     */
    private val isReleased = AtomicBoolean()
    /**
     * Assigned in `init` and nulled in `releaseCPC`. The lambdas given to `broadcastDispatcher`,
     * the conviva gateway and the mParticle gateway read it at call time, not at construction.
     */
    private var context: Context? = null
    /**
     * Null before `init` and after `releaseCPC`. Most methods reach it through `exoPlayer(tag)` so
     * that a missing player is logged and the call is skipped.
     */
    private var exoPlayer: BionicExoPlayer? = null
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Must be set before `setTrackSelector` runs, because that method dereferences it with `!!`.
     * It is also passed to the player as its transfer listener so that it observes the bytes
     * loaded.
     */
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    private var playerView: PlayerView? = null
    /**
     * With `attachToRoot` set to true, `inflate` returns the parent it attaches to, so this ends
     * up holding the `frame` passed to `createPlayer`. The open-measurement gateway and the
     * freewheel payload read it later.
     */
    private var rootView: ViewGroup? = null
    private val gson: Gson = Gson()
    /**
     * The access-service subscription is stored here under key 1. `stop()` disposes that key,
     * dropping a pending response, and `releaseCPC` disposes everything.
     */
    private val disposables: DisposableBag = DisposableBag()
    /**
     * The context is resolved lazily through `requireContext`, so a dispatch made while `context`
     * is null fails with IllegalArgumentException.
     */
    private val broadcastDispatcher = BroadcastDispatcher { requireContext() }
    private var trackSelector: DefaultTrackSelector? = null
    private var playheadTracker: PlayheadTracker? = null
    /**
     * Updated by each `onPlayheadTick`. It is read by `getCurrentTime` and by
     * `onNextProgramStart`, which run from other callbacks, hence the atomic holder. It stays 0
     * until the first tick.
     */
    private val elapsedPlayheadTimeInMs: AtomicLong = AtomicLong(0)
    /**
     * `pause` records a timestamp and threshold here, and `resume` consults them to decide whether
     * to jump back to the default position.
     */
    private val paused: Paused = Paused()
    private val playerData: BionicPlayerData = BionicPlayerData()
    /**
     * The single clock for pause timing, the ads manager's `now` and the time values sent to
     * listeners. `onRenderedFirstFrame` logs it as server time next to
     * `System.currentTimeMillis()`.
     */
    val timeProvider: TimeProvider = TimeProviderImpl()
    /**
     * One HTTP client, carrying the user-agent and BASIC logging interceptors, shared by the ad
     * metadata service, the ads transport and each access-service request built in `play`.
     */
    private val okHttpClient = buildHttpClient(TRANSPORT)
    private val adMetadataService: AdMetadataService =
        AdMetadataServiceImpl(okHttpClient, Schedulers.io())
    /**
     * Receives manifest events from `manifestTracker` and player events as a member of
     * `playerListeners`. It reports program changes back to this class through
     * `onNextProgramStart`. Both the same-ids skip flag and the maximum frequency are read from
     * feature flags once, at construction.
     */
    private val programBoundaryTracker: ProgramBoundaryTracker =
        ProgramBoundaryTrackerPlayheadTime(
            nextStartThresholdInMs = 500, // 0.5 seconds threshold
            workScheduler = PlayerSchedulers.analytics,
            skipReportingWithSameTmsIds = LaunchDarklyManager.skipReportingProgramBoundaryWithSameTmsIds(),
            maxProgramBoundaryFrequencySec = LaunchDarklyManager.maxProgramBoundaryFrequencySec(),
            listener = arrayOf(this)
        )
    private val comscoreAnalytics: ComscoreAnalytics = ComscoreAnalyticsImpl()
    private val aepLiveAdTracking: AepLiveAdTracking = AepLiveAdTrackingImpl(PlayerSchedulers.analytics)
    /**
     * The gateway builds its metadata at call time from `playerData`. The stream URL is therefore
     * an empty string until `playMedia` stores the access response. When a media item is set,
     * `requireContext()` is called, so it must not run after release.
     */
    private val convivaManager: ConvivaManager =
        ConvivaManagerImpl(
            gateway = ConvivaGatewayImpl(
                getContext = { context },
                getMetadata = {
                    ConvivaMetadata(
                        eventId = playerData.eventId,
                        payload = playerData.mediaItem?.let { mediaItem ->
                            ConvivaMediaMapper.mediaToConvivaPayload(
                                requireContext(),
                                mediaItem,
                                playerData.accessResponse?.streamUrl ?: ""
                            )
                        }
                    )
                }
            ),
            scheduler = PlayerSchedulers.analytics,
            uiScheduler = uiScheduler,
        )
    /**
     * The context is read lazily through the lambda, so a call after `releaseCPC` sees null.
     */
    private val mParticleManager: MParticleManager = MParticleManagerImpl(
        gateway = MParticleGatewayImpl(
            getContext = { context }
        ),
        scheduler = PlayerSchedulers.analytics,
    )
    /**
     * Reads the root view and the volume on demand. The volume falls back to 0f when no player
     * exists, for example after release.
     */
    private val omManager: OpenMeasurementManager =
        OpenMeasurementManagerImpl(
            gateway = OpenMeasurementGatewayImpl(rootViewProvider = { rootView }),
            volumeProvider = { exoPlayer?.volume ?: 0f }
        )
    /**
     * Polls at the shared 500 ms tick on the manifest scheduler and forwards what it finds to
     * `programBoundaryTracker`, which is why that tracker must be declared above this one.
     */
    private val manifestTracker: ManifestTracker =
        ManifestTrackerV2(
            playheadTickInMs = PLAYHEAD_TICK, // 0.5 seconds threshold
            scheduler = PlayerSchedulers.manifest,
            manifestEventsListener = programBoundaryTracker,
        )
    private val nielsenManager: NielsenManager = NielsenManagerImpl()
    /**
     * Fan-out of ad playback events to eight targets. `adsManager` does not call it directly:
     * events go through the adapter below first.
     */
    private val adsPlaybackListeners: AdsPlaybackListeners =
        AdsPlaybackListeners(
            *arrayOf<AdsPlaybackListener>(
                broadcastDispatcher,
                omManager,
                comscoreAnalytics,
                convivaManager,
                mParticleManager,
                nielsenManager,
                aepLiveAdTracking,
                PlayerPlugins,
            )
        )
    /**
     * Ad logging is off. Ad events leave through `AdsPlaybackListenerAdapter`, which resolves ad
     * metadata, hops to the main thread and attaches the current media item's analytics origin
     * before handing them to `adsPlaybackListeners`. The clock is `timeProvider`, and the tick
     * matches the playhead tick.
     */
    private val adsManager: AdsManager =
        AdsManagerImpl(
            logging = AdsLoggingImpl(false),
            transport = AdsTransportImpl(okHttpClient),
            jsonParser = AdsJsonParserImpl(XmlParserImpl()),
            adsPlaybackTrackerListeners = listOf(
                AdsPlaybackListenerAdapter(
                    adMetadataService = adMetadataService,
                    adaptee = adsPlaybackListeners,
                    uiScheduler = AndroidSchedulers.mainThread(),
                    getMediaAnalytics = {
                        playerData.mediaItem?.playerAnalytics?.origin
                    }
                )
            ),
            playheadTickInMs = PLAYHEAD_TICK,
            now = { timeProvider.now() }
        )
    /**
     * Every collaborator that reacts to player events, with this class as the last entry. Because
     * of that entry, `onMediaSourceLoadError` and `onPlayerError(PlayerError)` below are invoked
     * by the same chain that emits those events.
     */
    private val playerListeners: LinearPlayerListeners =
        LinearPlayerListeners(
            *arrayOf<PlayerListener>(
                programBoundaryTracker,
                adsManager,
                omManager,
                comscoreAnalytics,
                convivaManager,
                nielsenManager,
                aepLiveAdTracking,
                manifestTracker,
                broadcastDispatcher,
                PlayerPlugins,
                this,
            )
        )
    /**
     * The only entry point used for outgoing events. Events pass first through the switchable
     * filter, then through the load-error tracker, and only then reach `playerListeners`. Both
     * wrappers receive the UI scheduler.
     */
    internal val playerListener: LinearPlayerListener =
        LinearPlayerSwitchableFilter(
            delegate = LinearPlayerLoadErrorTracker(
                delegate = playerListeners,
                uiScheduler
            ),
            uiScheduler
        )
    /**
     * Built with `enabled = false`, so the calls in `logPlayerData` go to a disabled logger.
     */
    private val playerLogging: PlayerLogging =
        PlayerLoggingImpl(
            enabled = false,
        )

    /**
     * Last known player size. It is measured from `rootView` in `createPlayer` and again in
     * `play`, and replaced on each surface-size change, where the comparison chooses between
     * expand and collapse.
     */
    private var playerRect = Size(0, 0)
    /**
     * Scratch window that `currentWindowStartTimeMs` fills on every call, so its contents only
     * hold the most recent lookup.
     */
    private val currentWindow = Timeline.Window()
    /**
     * Stored for reference; the object actually in use is the one handed to `nielsenManager` in
     * `init`.
     */
    private var nielsenTracking: NielsenTracking? = null

    init {
        NLog.d(TAGH, "<init> this: %s", this)
    }

    /**
     * Throws IllegalArgumentException when called before `init` or after `releaseCPC`.
     */
    private fun requireContext(): Context =
        requireNotNull(context)

    /**
     * Returns a snapshot of the field. A null result is logged with the caller's tag, and callers
     * then skip their work with `?.` or `?: return`.
     */
    internal fun exoPlayer(tag: String): BionicExoPlayer? {
        val exoPlayer = exoPlayer
        if (exoPlayer == null) {
            NLog.w(TAGH, "[ensurePlayer] #%s; exoPlayer is null", tag)
        }
        return exoPlayer
    }

    /**
     * Only logs when the object is finalized, which helps to spot player instances that are never
     * collected.
     */
    protected fun finalize() {
        NLog.d(TAGH, "[finalize] this: %s", this)
    }

    /**
     * Returns null only when already released; a null context throws IllegalStateException. The
     * player is created and its listeners registered before the payload is checked. A rejected
     * payload is reported through `callback.onInitializationFailed`, and the method still returns
     * this without sending `onPlayerInitialized`. Fields assigned before the failing check keep
     * their values.
     */
    override fun init(
        context: Context?,
        playbackPayload: PlaybackPayload?,
        nielsenTracking: NielsenTracking?,
        callback: CPCPlayer.OnVideoPlayerInitialisedCallback
    ): CPCPlayer? {
        NLog.d(TAGH, "[init] #conviva; playbackPayload: %s", playbackPayload)

        if (isReleased.get()) {
            NLog.w(TAGH, "[init] #conviva; rejected (already released)")
            return null
        }

        checkNotNull(context) { "context must not be null" }

        this.context = context
        this.nielsenTracking = nielsenTracking
        nielsenManager.setNielsenTracking(nielsenTracking)
        // The initial estimate is taken from index 2 of ExoPlayer's default Wi-Fi estimate table,
        // so the first bitrate choice does not wait for measured bandwidth.
        bandwidthMeter = DefaultBandwidthMeter.Builder(context).apply {
            setInitialBitrateEstimate(DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATES_WIFI[2])
        }.build()

        // Needs `bandwidthMeter` and `context` to be set first, because it dereferences both with
        // `!!`.
        setTrackSelector()

        // Create an ExoPlayer instance
        BionicExoPlayer.newInstance(
            context = context,
            appName = PLAYER_NAME,
            trackSelector = trackSelector,
            transferListener = bandwidthMeter
        ).also { player ->
            val playheadTracker = PlayheadTrackerImpl(player, timeProvider, uiScheduler, PLAYHEAD_TICK, this)
            // Assure that 'this' and 'playheadTracker' listeners will receive events only once
            player.removeAnalyticsListener(this)
            // Each listener is removed before it is added, so calling `init` again on the same
            // player instance never registers a listener twice.
            player.addAnalyticsListener(this)
            player.removeListener(this)
            player.addListener(this)
            player.removeTextOutput(this)
            player.addTextOutput(this)
            player.removeListener(playheadTracker)
            // The playhead tracker listens both as an event listener and as a video listener;
            // `releaseCPC` removes it under both interfaces.
            player.addListener(playheadTracker)
            player.removeVideoListener(playheadTracker)
            player.addVideoListener(playheadTracker)
            // Refresh current exo-player reference
            ConvivaSingleton.getInstance().setPlayer(player.delegate)
            // Both fields are published only after all listeners are attached, so other methods
            // never see a player that is only half wired.
            this.playheadTracker = playheadTracker
            this.exoPlayer = player
        }

        // Only a Live payload is accepted. A null payload or any other type fails with
        // PlayerErrorUnexpectedPayload.
        when (playbackPayload) {
            is PlaybackPayload.Live -> {
                with(playbackPayload) {
                    playerData.externalAdvertisingId = externalAdvertisingId

                    // `ifEmpty` covers both null and empty channels. The lambda returns from
                    // `init` itself, so the remaining fields are not set and `onPlayerInitialized`
                    // is skipped.
                    playerData.channelId = channel.orEmpty().ifEmpty {
                        callback.onInitializationFailed(
                            CloudpathShared.CPErrorObserver.PlayerErrorNullChannel
                        )
                        return this@BionicPlayer
                    }

                    playerData.eventId = eventId

                    playerData.alternateStream = alternateStream

                    // The secret comes from the module stored by `initWithConfig`. Without that
                    // call the module is null, the value is empty and initialization fails here.
                    playerData.secret = playerData.module?.specificConfig?.secretKey.orEmpty().ifEmpty {
                        callback.onInitializationFailed(
                            CloudpathShared.CPErrorObserver.PlayerErrorNullSecret
                        )
                        return this@BionicPlayer
                    }

                    // Same rule as the secret: an empty app key fails initialization with its own
                    // error code.
                    playerData.key = playerData.module?.specificConfig?.appKey.orEmpty().ifEmpty {
                        callback.onInitializationFailed(
                            CloudpathShared.CPErrorObserver.PlayerErrorNullAppKey
                        )
                        return this@BionicPlayer
                    }

                    playerData.amazonBiddingTargetingParams = amazonBidding
                }
            }

            else -> {
                callback.onInitializationFailed(
                    CloudpathShared.CPErrorObserver.PlayerErrorUnexpectedPayload
                )
                return this
            }
        }

        // Reached only when every check passed. Listeners hear about initialization before the
        // caller's callback runs.
        playerListener.onPlayerInitialized()

        callback.onInitialized()

        return this
    }

    /**
     * This method encapsulates creation and managing lifecycle of asset.
     *
     * @param frame Frame where player controller will add its native layout for asset.
     */
    override fun createPlayer(
        context: Context,
        frame: ViewGroup
    ): CPCPlayer {
        NLog.d(TAGH, "[createPlayer] frame: %s", frame)
        // Shorthand for a non-prefetching `createPlayer`.
        return createPlayer(context, frame, false)
    }

    override fun createPlayer(
        context: Context,
        frame: ViewGroup,
        isPrefetching: Boolean
    ): CPCPlayer {
        // When `init` has not run or the player is released, nothing is inflated and this is
        // returned unchanged.
        exoPlayer("createPlayer")
            ?.also { exoPlayer ->
                NLog.d(TAGH, "[createPlayer] isPrefetching: %s, frame: %s", isPrefetching, frame)

                rootView = LayoutInflater.from(context)
                    .inflate(R.layout.native_player, frame, true) as ViewGroup

                playerView = rootView?.findViewById<PlayerView?>(R.id.player_view)?.also { playerView ->
                    playerView.useController = false
                    playerView.requestFocus()
                    playerView.bringToFront()
                    playerView.visibility = View.VISIBLE
                    playerView.player = exoPlayer
                }

                rootView?.findViewById<PlayerStatsView?>(R.id.player_stats_view)?.also { statsView ->
                    statsView.bringToFront()
                    statsView.playerName = "BionicPlayer"
                }

                // Taken at inflation time. If the frame has not been laid out yet, both sizes are
                // 0; `play` measures again before the stream starts.
                playerRect =
                    Size(rootView?.measuredWidth ?: 0, rootView?.measuredHeight ?: 0)
                NLog.d(TAGH, "[createPlayer] playerRect: %s", playerRect)

                // Sent only when a player exists, after the view and the stats overlay are in
                // place.
                playerListener.onPlayerViewCreated()
            }
        return this
    }

    override fun isMuted(): Boolean =
        exoPlayer("isMuted")?.volume == 0f

    override fun mute() {
        NLog.d(TAGH, "[mute] no args")
        // The volume is saved only when it is non-zero, so muting twice keeps the real level. For
        // example, at volume 0.7 the first mute saves 0.7, a second mute leaves it, and `unMute`
        // restores 0.7.
        exoPlayer("mute")?.also { exoPlayer ->
            if (exoPlayer.volume != 0f) {
                playerData.lastVolume = exoPlayer.volume
            }
            exoPlayer.volume = 0f
            playerListener.onPlayerMute()
        }
    }

    override fun unMute() {
        NLog.d(TAGH, "[unMute] no args")
        // Restores the saved level whatever the current volume is, and always notifies listeners
        // when a player exists.
        exoPlayer("unMute")?.also { exoPlayer ->
            exoPlayer.volume = playerData.lastVolume
            playerListener.onPlayerUnmute()
        }
    }

    override fun getVolume(): Int =
        exoPlayer("getVolume")?.volume?.toInt() ?: 0

    override fun setVolume(volume: Int) {
        NLog.d(TAGH, "[setVolume] volume: %s", volume)
        exoPlayer("setVolume")?.also { exoPlayer ->
            exoPlayer.volume = volume.toFloat()
        }
    }

    /**
     * This method starts new playback.
     */
    override fun play() {
        // A call after release is rejected before anything is measured or requested.
        if (isReleased.get()) {
            NLog.w(TAGH, "[play] rejected (already released): %s", this)
            return
        }

        // Measures again here because the frame may have had no size when `createPlayer` ran.
        playerRect = Size(rootView?.measuredWidth ?: 0, rootView?.measuredHeight ?: 0)
        NLog.d(TAGH, "[play] playerRect: %s", playerRect)

        // When media data cannot be extracted, the error has already been logged, reported and
        // sent to `onPlayerMediaError`, and the method returns without calling the access service.
        exoPlayer("play")?.also { exoPlayer ->
            val mediaData = playerData.mediaItem.extractMediaData { mediaError: MediaError ->
                NLog.e(TAGH, "[play] #xy; failed: %s", mediaError)
                playerListener.onPlayerMediaError(mediaError)
            } ?: return
            // The request payload is built on the calling thread from the current `playerData`,
            // before the request is subscribed.
            val payload = buildBionicPayload()
            // The request runs on the IO scheduler and its result arrives on the main thread. The
            // execution tracker starts on subscribe, and `doFinally` ends it on success, error or
            // dispose. Storing it under key 1 lets `stop()` cancel a pending request.
            disposables.put(
                1,
                AccessServiceProvider(
                    okHttpClient = okHttpClient,
                    secret = playerData.secret,
                    key = playerData.key
                )
                    .provideRepository(playerData.getEnvironment())
                    .getMetadata(playerData.channelId, payload)
                    .doOnSubscribe { ExecutionTracker.start(TRACK_ACCESS_REQUEST) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(uiScheduler)
                    .doFinally { ExecutionTracker.end(TRACK_ACCESS_REQUEST) }
                    .subscribe({
                        // Runs on the main thread with the `exoPlayer` captured when `play` was
                        // called, not the current field value.
                        playMedia(
                            exoPlayer = exoPlayer,
                            mediaData = mediaData,
                            accessResponse = it
                        )
                    }) { error ->
                        NLog.e(TAGH, "[play] #xy; failed: %s", error)
                        // A transport or parsing failure becomes an IOError whose guid is the
                        // media's `externalAdId`. It is reported and then announced to listeners,
                        // and playback is not started.
                        val failed =
                            AccessFailed.IOError(
                                mParticleId = CloudpathShared.mParticleId ?: "",
                                contentType = PlayerContentType.Live,
                                guid = mediaData.externalAdId,
                                error = error
                            )
                        NLog.report(AccessServiceFailedException(failed))
                        playerListener.onPlayerAccessFailed(failed)
                    }
            )
        }
    }

    /**
     * This method starts playback of the stream returned by the Access Service.
     *
     * @param exoPlayer Player instance to be used
     * @param mediaData Data class encapsulating media item information
     * @param accessResponse Response from Access Service
     */
    private fun playMedia(
        exoPlayer: BionicExoPlayer,
        mediaData: ExtractedMediaData,
        accessResponse: AccessResponse
    ) {
        NLog.d(TAGH, "[playMedia] mediaData: %s, accessResponse: %s", mediaData, accessResponse)

        // Error responses are rejected before anything else, so nothing is initialized and nothing
        // plays for a denied stream.
        when (val mediaError = accessResponse.mapToAccessFailed(mediaData.externalAdId)) {
            null -> Unit
            else -> {
                NLog.e(TAGH, "[playMedia] #xy; access failed: %s", mediaError)
                NLog.report(AccessServiceFailedException(mediaError))
                playerListener.onPlayerAccessFailed(mediaError)
                return
            }
        }

        // The response can arrive after `releaseCPC`, and this check drops it before any
        // collaborator is touched.
        if (isReleased.get()) {
            NLog.w(TAGH, "[playMedia] response rejected (already released): %s", exoPlayer)
            return
        }
        // `mapToAccessFailed` already rejects a missing stream URL, so this check holds. The
        // tracking URL is not checked there, and a null value throws IllegalStateException here.
        val streamUrl =
            checkNotNull(accessResponse.streamUrl) { "streamUrl must not be null" }
        val trackingUrl =
            checkNotNull(accessResponse.trackingUrl) { "trackingUrl must not be null" }

        // Stored before the collaborators start, because the conviva metadata, `onLoadError` and
        // `onNewProgramAuthorized` read it later.
        playerData.accessResponse = accessResponse

        NLog.i(TAGH, "[playMedia] volume: %s, manifestUri: %s", exoPlayer.volume, streamUrl)

        // Taken from the stream URL's query, for example `aws.sessionId=abc` gives "abc". It is
        // empty when the parameter is absent. The same id keys the ads manager and the player
        // logging.
        val sessionId = Uri.parse(streamUrl).getQueryParameter(KEY_AWS_SESSION_ID) ?: ""
        adsManager.initialize(
            awsSessionId = sessionId,
            streamUrl = streamUrl,
            trackingUrl = trackingUrl
        )

        // Uses a fixed partner name when the global config has none.
        omManager.initialize(
            partnerName = playerData.globalConfig?.openMeasurement?.partnerName
                ?: "Nbcuni",
            contentUrl = streamUrl
        )

        // A null comscore config is passed through as is; `globalConfig` must have been called
        // earlier for a config to be present.
        comscoreAnalytics.initialize(
            config = playerData.globalConfig?.comscore,
            mediaItem = playerData.mediaItem
        )

        nielsenManager.setMediaItem(playerData.mediaItem)

        // The media metadata uses `PLAYER_NAME` while the custom metadata below uses a different
        // fixed player name. Both take the heartbeat settings from the global config.
        val aepMetadata = buildAepMediaMetadata(
            eventId = playerData.eventId,
            item = playerData.mediaItem,
            heartbeat = playerData.globalConfig?.heartbeat,
            videoPlayerName = PLAYER_NAME
        )

        val customMetadata: AepCustomMetadata = buildAepCustomMetadata(
            context = context,
            item = playerData.mediaItem,
            heartbeat = playerData.globalConfig?.heartbeat,
            show = playerData.mvpdId,
            playerName = "CPEventPlayer"
        )

        // Seeded with the program start time from the extracted media data.
        // `onNewProgramAuthorized` later calls `update` with new values.
        aepLiveAdTracking.initialize(mediaData.startTime, aepMetadata, customMetadata)

        // Listeners get the manifest URI and the current program before the player starts loading,
        // so trackers are primed before the first load and tick callbacks.
        playerListener.onPlayerPlay(
            masterManifestUri = streamUrl,
            media = Media.Linear(
                mediaId = mediaData.externalAdId,
                tmsId = mediaData.tmsId,
                nextTmsId = mediaData.nextTmsId,
                startTime = mediaData.startTime,
                endTime = mediaData.endTime,
                channelTitle = accessResponse.channelTitle
            )
        )
        // Hands the stream URL to the wrapped player; everything after this step is driven by
        // ExoPlayer callbacks.
        exoPlayer.play(streamUrl)

        // Every record is keyed by the session id parsed above and may hold a null app version or
        // IP address.
        playerLogging.logPlayerData(
            context = context,
            sessionId = sessionId,
            ipAddress = playerData.mediaItem?.ip
        )
    }

    /**
     * This method pauses playback.
     */
    override fun pause() {
        NLog.d(TAGH, "[pause] #comscore; no args")
        // An explicit pause from the app counts as a foreground pause.
        pause(isBackground = false)
    }

    /**
     * This method pauses playback.
     */
    override fun pause(isBackground: Boolean) {
        // A player that is already paused is left alone, so the first pause timestamp is kept.
        val exoPlayer = exoPlayer("pause") ?: return
        if (!exoPlayer.playWhenReady) {
            NLog.w(
                TAGH,
                "[pause] #comscore; rejected (playWhenReady is false); isBackground: %s",
                isBackground
            )
            return
        }

        val now = timeProvider.now()
        val totalBufferedDuration = exoPlayer.totalBufferedDuration
        NLog.d(
            TAGH,
            "[pause] #comscore; isBackground: %s, totalBufferedDuration: %s, now: %s",
            isBackground,
            totalBufferedDuration,
            now
        )

        // The stored pause threshold is half of the buffered duration. For example, 30000 ms
        // buffered gives 15000 ms, and a resume more than 15 s later seeks to the default
        // position.
        exoPlayer.playWhenReady = false
        playerData.isAppBackground = isBackground
        playerListener.onPlayerPause(isBackground = isBackground)

        paused.markAsPaused(now, totalBufferedDuration / 2)
    }

    /**
     * This method returns whether player is paused
     *
     * @return true when paused, false otherwise.
     */
    override fun isPaused(): Boolean =
        exoPlayer
            ?.let { player ->
                @Suppress("ComplexCondition")
                (!player.isPlaying && player.playbackState != Player.STATE_IDLE)
            } ?: true

    /**
     * Whether player is currently playing.
     */
    override fun isPlaying(): Boolean =
        exoPlayer?.isPlaying == true

    /**
     * This method resumes playback.
     */
    override fun resume(fromBackground: Boolean) {
        // A player that is already set to play is left alone, and nothing is announced.
        val player = exoPlayer("resume") ?: return
        if (player.playWhenReady) {
            NLog.w(
                TAGH,
                "[resume] #comscore; rejected (playWhenReady is true); fromBackground: %s",
                fromBackground
            )
            return
        }

        val now = timeProvider.now()
        // When no pause was ever recorded, both stored values are 0, so any positive `now` exceeds
        // the threshold and triggers the seek.
        val isElapsedPauseTimeExceedThreshold = paused.isElapsedPauseTimeExceedThreshold(now)
        NLog.d(
            TAGH,
            "[resume] #comscore; fromBackground: %s, isElapsedPauseTimeExceedThreshold: %s, now: %s",
            fromBackground,
            isElapsedPauseTimeExceedThreshold,
            now
        )
        if (isElapsedPauseTimeExceedThreshold) {
            // The default position is where ExoPlayer starts playback for the current window, so
            // playback does not resume from a stale point outside the buffered range.
            player.seekToDefaultPosition()
        }

        // The flag is cleared before playback restarts, and listeners are told whether the resume
        // came from the background.
        playerData.isAppBackground = false
        player.playWhenReady = true
        playerListener.onPlayerResume(fromBackground)
    }

    /**
     * This method stops playback.
     */
    override fun stop() {
        // After release nothing happens, not even cancelling the request.
        if (isReleased.get()) {
            NLog.w(TAGH, "[stop] rejected (already released): %s", this)
            return
        }

        NLog.d(TAGH, "[stop] this: %s", this)

        // The access request is cancelled before the player is checked, so a pending response
        // cannot start playback after this call.
        disposables.dispose(1)

        val player = exoPlayer("stop") ?: return

        val playbackState = player.playbackState
        val playWhenReady = player.playWhenReady
        NLog.v(
            TAGH,
            "[stop] this: %s, playbackState: %s, playWhenReady: %s",
            this,
            playerStateToString(playbackState),
            playWhenReady
        )
        // An idle player is already stopped. Returning here keeps repeated stops, such as those
        // from error callbacks, from announcing `onPlayerStop` twice.
        if (playbackState == Player.STATE_IDLE) {
            NLog.w(TAGH, "[stop] rejected (already stopped)")
            return
        }

        // Clearing the flag first means the IDLE state change that `player.stop()` causes does not
        // produce a buffering-false event.
        playerData.isBuffering = false

        player.stop()

        playerListener.onPlayerStop()
    }

    /**
     * Closed captions on/off.
     */
    override fun isClosedCaptioningEnabled() =
        playerData.isClosedCaptioningEnabled

    /**
     * Enable/disable closed captions.
     */
    override fun setClosedCaptioningEnabled(ccEnabled: Boolean) {
        NLog.d(TAGH, "[setClosedCaptioningEnabled] #track; ccEnabled: %s", ccEnabled)
        // Listeners are notified only when the renderer state actually changed.
        if (!setClosedCaptionsEnabled(ccEnabled)) {
            return
        }
        when (ccEnabled) {
            true -> playerListener.onPlayerClosedCaptionsEnabled()
            else -> playerListener.onPlayerClosedCaptionsDisabled()
        }
    }

    /**
     * This method will try to set closed captions.
     *
     * @return true when the renderer state was updated.
     */
    private fun setClosedCaptionsEnabled(ccEnabled: Boolean): Boolean {
        // Returns false, with no state change, before `init` and after release.
        val trackSelector = trackSelector
        if (trackSelector == null) {
            NLog.w(
                TAGH,
                "[setClosedCaptionsEnabled] #track; rejected (trackSelector is null); ccEnabled: %s",
                ccEnabled
            )
            return false
        }

        val ccTrack = playerData.subtitleTrack
        NLog.d(
            TAGH,
            "[setClosedCaptionsEnabled] #track; ccTrack: %s, ccEnabled: %s",
            ccTrack,
            ccEnabled
        )

        // Stays negative until `onTracksChanged` finds a caption track and stores its renderer
        // index.
        if (ccTrack < 0) {
            NLog.w(
                TAGH,
                "[setClosedCaptionsEnabled] #track; rejected (ccTrack is not initialized): %s",
                ccTrack
            )
            return false
        }

        // The flag is stored only when it will be applied. For example, with `subtitleTrack` 2 and
        // `ccEnabled` false, renderer 2 is disabled.
        playerData.isClosedCaptioningEnabled = ccEnabled

        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setRendererDisabled(ccTrack, !ccEnabled)
        )

        return true
    }

    override fun setClosedCaptionFormat(format: ClosedCaptionsFormat?) {
        // Only logs; the format is neither stored nor applied.
        NLog.d(TAGH, "[setClosedCaptionFormat] #track; format: %s", format)
    }

    /**
     * Returns a default closed captions format.
     */
    override fun getClosedCaptionFormat(): ClosedCaptionsFormat? =
        ClosedCaptionsFormat()

    /**
     * Whether an ad is playing.
     */
    override fun isAdPlaying() =
        adsManager.isAdPlaying()

    /**
     * This method should be used to set the "ServiceZip" value.
     */
    override fun setServiceZip(serviceZip: String?) {
        // Stored for the next access request payload.
        NLog.d(TAGH, "[setServiceZip] serviceZip: %s", serviceZip)
        playerData.serviceZip = serviceZip
    }

    /**
     * This method should be used to set the location.
     */
    override fun setGeoZip(location: Any?) {
        NLog.d(TAGH, "[setGeoZip] location: %s", location)
        // `buildBionicPayload` accepts either a String, used as a ZIP, or a `Location`, used for
        // latitude and longitude; any other value leaves those fields blank.
        playerData.location = location
    }

    /**
     * This method should be used to set the channel.
     */
    override fun setChannel(channel: Channel?) {
        NLog.d(TAGH, "[setChannel] channel: %s", channel)
        // A null channel clears the id to an empty string. This overwrites the channel id set by
        // `init`, and the access request in `play` uses the latest value.
        playerData.channel = channel
        playerData.channelId = channel?.id ?: ""
    }

    /**
     * This method releases the player.
     */
    override fun releaseCPC() {
        // The flag makes release run once. It is set before teardown so that a late access
        // response sees it.
        if (isReleased.get()) {
            NLog.w(TAGH, "[releaseCPC] rejected (already released): %s", this)
            return
        }

        NLog.d(TAGH, "[releaseCPC] this: %s, playheadTracker: %s", this, playheadTracker)

        isReleased.set(true)

        // The views, context and module are cleared even when no player exists, which happens when
        // `init` never ran.
        disposables.disposeAll()
        context = null
        rootView = null
        playerView = null
        playerData.module = null

        val exoPlayer = exoPlayer("releaseCPC") ?: return

        // The player is released before listeners hear `onPlayerRelease` and before the playhead
        // tracker is detached.
        exoPlayer.release()

        playerListener.onPlayerRelease()

        playheadTracker?.removeListener(this)
        // Removes the tracker under both listener interfaces it was registered with in `init`.
        playheadTracker?.let {
            exoPlayer.removeListener(it as Player.EventListener)
            exoPlayer.removeVideoListener(it as VideoListener)
            it.removeListener(this)
        }

        // With these cleared, every later call that needs them logs a warning and does nothing.
        trackSelector = null
        playheadTracker = null

        this.exoPlayer = null

        NLog.v(TAGH, "[releaseCPC] completed; this: %s", this)
    }

    /**
     * Reports a seek to the given position - time in seconds.
     *
     * @param time Time to interact as position in video asset
     */
    override fun seek(time: Float) {
        NLog.d(TAGH, "[seek] time: %s", time)
        // Only informs listeners; the ExoPlayer position is not changed.
        playerListener.onPlayerSeek(time)
    }

    override fun seekToLive() = Unit // NO-OP

    /**
     * Get elapsed playhead time.
     */
    override fun getCurrentTime(): Long =
        elapsedPlayheadTimeInMs.get()

    /**
     * @param mvpd mvpd Id to use in access request.
     */
    override fun setMvpdId(mvpd: String?) {
        NLog.d(TAGH, "[setMvpdId] mvpd: %s", mvpd)
        // Goes into the access request payload and is passed as `show` in the AEP custom metadata.
        playerData.mvpdId = mvpd
    }

    override fun setMvpdAdvertisingKey(mvpdAdvertisingKey: String?) {
        NLog.d(TAGH, "[setMvpdAdvertisingKey] mvpdAdvertisingKey: %s", mvpdAdvertisingKey)
        playerData.mvpdAdvertisingKey = mvpdAdvertisingKey
    }

    override fun setRestricted(flag: Boolean) {
        // Only logs; the flag is not stored.
        NLog.d(TAGH, "[setRestricted] flag: %s", flag)
    }

    override fun isReleased(): Boolean =
        isReleased.get()

    override fun setMediaItem(mediaItem: CPMediaItem?) {
        NLog.d(TAGH, "[setMediaItem] #newProgram; mediaItem: %s", mediaItem)
        // Only stores the item; `play` reads it on its next call.
        playerData.mediaItem = mediaItem
    }

    override fun onNewProgramAuthorized(mediaItem: CPMediaItem?) {
        NLog.d(TAGH, "[onNewProgramAuthorized] #newProgram; mediaItem: %s", mediaItem)
        // The item is stored even when extraction fails, and in that case nothing else is updated.
        playerData.mediaItem = mediaItem
        val mediaData = mediaItem.extractMediaData { mediaError: MediaError ->
            NLog.e(TAGH, "[onNewProgramAuthorized] #xy; failed: %s", mediaError)
            playerListener.onPlayerMediaError(mediaError)
        } ?: return

        // Non-null whenever extraction succeeded; the check only narrows the type for the calls
        // below.
        if (mediaItem != null) {
            nielsenManager.setMediaItem(mediaItem)
            comscoreAnalytics.updateMetadata(mediaItem)
            // The start time comes from the analytics data, not the player data, and is 0 when it
            // is absent or not live analytics data.
            val startTime = (mediaItem.playerAnalytics as? PlayerAnalyticsDataLive)?.startTime?.time ?: 0L

            val aepMetadata = buildAepMediaMetadata(
                eventId = playerData.eventId,
                item = mediaItem,
                heartbeat = playerData.globalConfig?.heartbeat,
                videoPlayerName = PLAYER_NAME
            )

            val customMetadata: AepCustomMetadata = buildAepCustomMetadata(
                context = context,
                item = mediaItem,
                heartbeat = playerData.globalConfig?.heartbeat,
                show = playerData.mvpdId,
                playerName = "CPEventPlayer"
            )

            aepLiveAdTracking.update(startTime, aepMetadata, customMetadata)
        }

        // The channel title comes from the stored access response, so it is null when no stream
        // has been granted yet.
        playerListener.onNextProgramAuthorized(
            Media.Linear(
                mediaId = mediaData.externalAdId,
                tmsId = mediaData.tmsId,
                nextTmsId = mediaData.nextTmsId,
                startTime = mediaData.startTime,
                endTime = mediaData.endTime,
                channelTitle = playerData.accessResponse?.channelTitle
            )
        )
    }

    override fun setMuted(mute: Boolean) {
        // Only logs; to mute the player use `mute()`.
        NLog.d(TAGH, "[setMuted] mute: %s", mute)
    }

    override fun updateBrightlineFrame(width: Int, height: Int) {
        NLog.d(TAGH, "[updateBrightlineFrame] width: %s, height: %s", width, height)
    }

    override fun globalConfig(globalConfig: GlobalConfig?) {
        NLog.d(TAGH, "[globalConfig] globalConfig: %s", globalConfig)
        // Read later by `playMedia` and `onNewProgramAuthorized`, so it must be set before `play`
        // to reach those collaborators.
        playerData.globalConfig = globalConfig
        nielsenManager.setGlobalConfig(globalConfig)
    }

    override fun adFriendlyObstructions(friendlyViews: List<View>?) {
        NLog.d(TAGH, "[adFriendlyObstructions] friendlyViews: %s", friendlyViews)
        // A null list is ignored and leaves any obstructions already attached in place.
        if (friendlyViews != null) {
            omManager.attachFriendlyObstructions(friendlyViews)
        }
    }

    /**
     * Sets up the track selector used by ExoPlayer for automatic track selection.
     */
    private fun setTrackSelector() {
        // The maximum bitrate is fixed for the connection type at `init` time and is not updated
        // when the connection changes.
        trackSelector = DefaultTrackSelector(
            ConfigurableTrackSelection.Factory(
                bandwidthMeter = bandwidthMeter!!,
                maxBitrate = getMaxBitrateForConnectionType(context!!),
            ),
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        NLog.d(TAGH, "[onIsPlayingChanged] isPlaying: %s", isPlaying)
        playerListener.onPlayerPlayingChanged(isPlaying)
    }

    override fun onVolumeChanged(
        eventTime: EventTime,
        volume: Float
    ) {
        @Suppress("MaxLineLength")
        NLog.d(
            TAGH,
            "[onVolumeChanged] volume: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            volume,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )
        // Volume changes made through `mute`, `unMute` or `setVolume` also reach listeners through
        // this callback.
        playerListener.onPlayerVolumeChange(volume)
    }

    override fun onPlayerStateChanged(
        eventTime: EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        @Suppress("MaxLineLength")
        NLog.d(
            TAGH,
            "[onPlayerStateChanged] playWhenReady: %s, playbackState: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            playWhenReady,
            playerStateToString(playbackState),
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        // Buffering events fire only on edges. READY to BUFFERING emits true, BUFFERING to
        // BUFFERING emits nothing, and BUFFERING to READY or IDLE emits false.
        if (playerData.isBuffering && playbackState != Player.STATE_BUFFERING) {
            playerData.isBuffering = false
            playerListener.onPlayerBufferingChanged(isBuffering = false)
        }
        if (playbackState == Player.STATE_BUFFERING && !playerData.isBuffering) {
            playerData.isBuffering = true
            playerListener.onPlayerBufferingChanged(isBuffering = true)
        }
    }

    override fun onPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeInMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        // The value is stored before forwarding, so listeners that call `getCurrentTime` see the
        // same value.
        this.elapsedPlayheadTimeInMs.set(elapsedPlayheadTimeInMs)
        playerListener.onPlayerPlayheadTick(
            playheadStartTimeInMs,
            elapsedPlayheadTimeInMs,
            currentPlayheadTimeInMs,
            currentUnixTimeInMs
        )
    }

    override fun onRenderedFirstFrame(
        eventTime: EventTime,
        output: Any, renderTimeMs: Long
    ) {
        val player = exoPlayer("onRenderedFirstFrame") ?: return
        // Only an HLS manifest is mapped; any other manifest gives a start time of 0.
        val manifest = (player.currentManifest as? HlsManifest)?.mapToManifest()
        val manifestStartMs = manifest?.mediaPlaylist?.startTimeMs ?: 0L

        val currentWindowIndex = player.currentWindowIndex
        // Falls back to the manifest start when the window has no start time, including when the
        // lookup below failed and returned TIME_UNSET.
        val currentWindowStartTimeMs =
            player.currentWindowStartTimeMs.let { windowStartTimeMs ->
                if (windowStartTimeMs != C.TIME_UNSET) {
                    windowStartTimeMs
                } else {
                    manifestStartMs
                }
            }
        val currentPosition = player.currentPosition
        val currentPlayheadTimeMs = currentWindowStartTimeMs + currentPosition

        val clientNow = System.currentTimeMillis()
        val serverNow = timeProvider.now()
        // For example, a window start of 1000000, a position of 20000 and a clock reading of
        // 1050000 give a playhead of 1020000 and a live offset of 30000 ms.
        val currentLiveOffset = serverNow - currentPlayheadTimeMs

        @Suppress("MaxLineLength")
        NLog.d(
            TAGH,
            "[onRenderedFirstFrame] eventTime: EventTime(windowIndex=%s, currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s), manifest: %s",
            eventTime?.windowIndex,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs,
            manifest
        )
        NLog.v(TAGH, "[onRenderedFirstFrame] clientNow: %s, serverNow: %s", clientNow, serverNow)
        @Suppress("MaxLineLength")
        NLog.v(
            TAGH,
            "[onRenderedFirstFrame] manifestStartMs: %s, currentWindowIndex: %s, currentWindowStartTimeMs: %s, currentPosition: %s, currentPlayheadTimeMs: %s, currentLiveOffset: %s",
            manifestStartMs,
            currentWindowIndex,
            currentWindowStartTimeMs,
            currentPosition,
            currentPlayheadTimeMs,
            currentLiveOffset
        )

        val timeInfo = TimeInfo(
            currentUnixTimeInMs = serverNow,
            liveOffsetInMs = currentLiveOffset,
            currentWindowStartTimeInMs = currentWindowStartTimeMs,
            currentPlayheadTimeInMs = currentPlayheadTimeMs,
            currentWindowOffsetInMs = currentPosition
        )

        // Sent once per first-frame render, with server-clock values.
        playerListener.onPlayerRenderedFirstFrame(timeInfo)
    }

    override fun lastPlayheadPosition(): Long =
        System.currentTimeMillis() / 1000

    override fun onPlayerError(
        eventTime: EventTime,
        error: ExoPlaybackException
    ) {
        @Suppress("MaxLineLength")
        NLog.e(
            TAGH,
            "[onExoPlayerError] #xy; error: %s, eventTime: EventTIme(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            error,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        // Built and reported for every player error, including those that are handled by
        // restarting below.
        val playerError = PlayerError(
            CloudpathShared.mParticleId ?: "",
            contentType = PlayerContentType.Live,
            guid = playerData.mediaItem?.guid,
            errorType = error.getTypeAsString(),
            cause = error
        ).also { NLog.e(TAGH, "[onExoPlayerError] #xy; playerError: %s", it) }

        NLog.report(PlayerErrorException(playerError))

        // Falling behind the live window is handled by `stop()` followed by `play()`, which
        // cancels any request, stops the player and requests a fresh stream before starting again.
        val isBehindLiveWindow = exoPlayer("onPlayerError")?.isBehindLiveWindow(error) == true

        if (isBehindLiveWindow) {
            NLog.v(TAGH, "[onExoPlayerError] #xy; restart triggered")
            stop()
            play()
        } else {
            // This class is among `playerListeners`, so when the wrapped chain passes the error
            // on, `onPlayerError(PlayerError)` below stops playback.
            playerListener.onPlayerError(playerError)
        }
    }

    override fun onMediaSourceLoadError(error: MediaLoadError) {
        NLog.e(TAGH, "[onMediaSourceLoadError] #xy; error: %s", error)
        // Reached through the listener chain after `onLoadError` sends the error; stops playback.
        stop()
    }

    override fun onPlayerError(error: PlayerError) {
        NLog.e(TAGH, "[onPlayerError] #xy; error: %s", error)
        // Reached through the listener chain from `onPlayerError(EventTime, …)`; stops playback.
        stop()
    }

    override fun onTracksChanged(
        eventTime: EventTime,
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        NLog.d(
            TAGH,
            "[onTracksChanged] #track; eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        val trackSelector = trackSelector ?: run {
            NLog.w(TAGH, "[onTracksChanged] #track; rejected (trackSelector is null)")
            return
        }
        // An identity check: the same track group object reported again is ignored, so selections
        // are not redone.
        if (trackGroups === playerData.lastTrackGroups) {
            NLog.w(TAGH, "[onTracksChanged] #track; rejected (same trackGroups object)")
            return
        }
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: run {
            NLog.w(TAGH, "[onTracksChanged] #track; rejected (mappedTrackInfo is null)")
            return
        }

        // A new changer replaces the previous one on each accepted change, and `getCcTracks`,
        // `getAudioTracks` and `changeTrack` then use it.
        val changer = PlayerTrackChanger(
            trackSelector = trackSelector,
            resources = checkNotNull(context?.resources) { "context  is null" },
            isAutoSelect = false,
        )
        playerTrackChanger = changer

        val ccTracks = changer.ccTracks.also {
            if (it.isEmpty()) {
                NLog.w(TAGH, "[onTracksChanged] #track; warning (ccTracks is empty)")
            }
            // The first caption track is forced through a selection override on its first format,
            // and its renderer index is stored so that `setClosedCaptionsEnabled` can turn that
            // renderer on and off.
            if (it.isNotEmpty()) {
                val track = it[0]
                playerData.subtitleTrack = track.rendererIndex
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setSelectionOverride(
                            track.rendererIndex,
                            mappedTrackInfo.getTrackGroups(track.rendererIndex),
                            DefaultTrackSelector.SelectionOverride(
                                track.groupIndex,
                                0
                            )
                        )
                )
            }
        }
        // English is set as the preferred audio language on every accepted track change.
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setPreferredAudioLanguage("en")
        )
        // Stored only after the selections are applied, so an early return above leaves the
        // previous groups as the comparison point.
        playerData.lastTrackGroups = trackGroups

        val audioTracks = changer.audioTracks
        NLog.v(TAGH, "[onTracksChanged] #track; audioTracks: %s, ccTracks: %s", audioTracks, ccTracks)

        // The first track with a real language wins, skipping blank values and "und". Audio falls
        // back to English and captions fall back to the audio locale. For example, audio tracks
        // "und" and "es" with no captions give "es" for both.
        val audioLocale = audioTracks.firstOrNull { it.trackLanguage.isNotBlank() && it.trackLanguage != LANGUAGE_UNDETERMINED }
            ?.let { Locale(it.trackLanguage) } ?: Locale.ENGLISH
        val ccLocale = ccTracks.firstOrNull { it.trackLanguage.isNotBlank() && it.trackLanguage != LANGUAGE_UNDETERMINED }
            ?.let { Locale(it.trackLanguage) } ?: audioLocale
        // Collects the owners of ID3 PRIV frames from every track format.
        val id3Tags = mutableListOf<String>().apply { trackGroups?.findId3Tags(this) }

        playerListener.onPlayerTracksChanged(
            PlayerTracksChanged(
                audioTrackLanguage = TrackLanguage(audioLocale.language, audioLocale.displayLanguage),
                ccTrackLanguage = TrackLanguage(ccLocale.language, ccLocale.displayLanguage),
                id3Tags = id3Tags
            )
        )
    }

    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {
        // PRIV owners are collected from this metadata; the event goes to listeners even when none
        // were found.
        val id3Tags = mutableListOf<String>().apply { metadata?.findId3Tags(this) }
        NLog.d(
            TAGH,
            "[onMetadata] id3Tags: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            id3Tags,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )
        playerListener.onPlayerMetadata(PlayerMetadata(id3Tags))
    }

    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        reason: Int,
    ) {
        // Only logs the discontinuity.
        NLog.d(
            TAGH,
            "[onPositionDiscontinuity] reason: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            playerDiscontinuityReasonToString(reason),
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs,
        )
    }

    override fun onPlaybackParametersChanged(
        eventTime: EventTime,
        playbackParameters: PlaybackParameters,
    ) {
        // Only logs.
        @Suppress("MaxLineLength")
        NLog.d(
            TAGH,
            "[onPlaybackParametersChanged] playbackParameters: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            playbackParameters,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Reads the manifest from the player instead of the timeline. A null or non-HLS manifest
        // is logged but not forwarded.
        val manifest: Any? = exoPlayer?.currentManifest
        val localLiveManifest = (manifest as? HlsManifest)?.mapToManifest()
        NLog.v(
            TAGH,
            "[onTimelineChanged] reason: %s, liveManifest: %s",
            playerTimelineChangeReasonToString(reason),
            localLiveManifest
        )

        NLog.d(TAGH, "[onTimelineChanged] ------------------------------ new manifest change ")
        localLiveManifest?.let {
            playerListener.onPlayerTimelineChanged(manifest = it)
        }
    }

    override fun onVideoSizeChanged(
        eventTime: EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Only logs the new video size.
        @Suppress("MaxLineLength")
        NLog.d(
            TAGH,
            "[onVideoSizeChanged] width: %s, height: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            width,
            height,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )
    }

    override fun onSurfaceSizeChanged(
        eventTime: EventTime,
        width: Int,
        height: Int
    ) {
        @Suppress("MaxLineLength")
        NLog.d(
            TAGH,
            "[onSurfaceSizeChanged] width: %s, height: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            width,
            height,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        // A larger size, as decided by `Size.compareTo`, reports expand, a smaller one reports
        // collapse, and an equal one reports nothing. The new size is stored in every case.
        val newPlayerRect = Size(width, height)
        when {
            newPlayerRect.compareTo(playerRect) > 0 -> playerListener.onPlayerExpand()
            newPlayerRect.compareTo(playerRect) < 0 -> playerListener.onPlayerCollapse()
            else -> Unit
        }
        playerRect = newPlayerRect
    }

    override fun onLoadStarted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
        // The URI hash logged below as `id` matches the one logged for the same URI on cancel,
        // complete or error, which lets log lines be paired.
        @Suppress("MaxLineLength")
        NLog.v(
            TAGH,
            "[onLoadStarted] loadEventInfo: LoadEventInfo(uri=%s), eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            loadEventInfo?.uri,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        val bitrate = mediaLoadData?.trackFormat?.bitrate
        val trackType = mediaLoadData?.getTrackTypeAsString()

        NLog.v(
            TAGH,
            "[onLoadStarted] id: %s, trackType: %s, bitrate: %s, bytesLoaded: %s, loadDurationMs: %s",
            loadEventInfo?.uri?.hashCode(),
            trackType,
            bitrate,
            loadEventInfo?.bytesLoaded,
            loadEventInfo?.loadDurationMs
        )

        // The numeric track type is forwarded while the log shows its name. The bitrate is null
        // when the load has no track format.
        playerListener.onMediaSourceLoadStarted(
            MediaLoadStarted(
                contentType = PlayerContentType.Live,
                guid = playerData.mediaItem?.guid,
                uri = loadEventInfo.uri.toString(),
                trackFormat = MediaFormat(trackType = mediaLoadData.trackType, bitrate = bitrate)
            )
        )
    }

    override fun onLoadCanceled(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        @Suppress("MaxLineLength")
        NLog.v(
            TAGH,
            "[onLoadCanceled] loadEventInfo: LoadEventInfo(uri=%s), eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            loadEventInfo?.uri,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        // Same fields as on load start, for a load that ExoPlayer cancelled.
        val bitrate = mediaLoadData?.trackFormat?.bitrate
        val trackType = mediaLoadData?.getTrackTypeAsString()

        NLog.v(
            TAGH,
            "[onLoadCanceled] id: %s, trackType: %s, bitrate: %s, bytesLoaded: %s, loadDurationMs: %s",
            loadEventInfo?.uri?.hashCode(),
            trackType,
            bitrate,
            loadEventInfo?.bytesLoaded,
            loadEventInfo?.loadDurationMs
        )

        playerListener.onMediaSourceLoadCanceled(
            MediaLoadCanceled(
                contentType = PlayerContentType.Live,
                guid = playerData.mediaItem?.guid,
                uri = loadEventInfo.uri.toString(),
                trackFormat = MediaFormat(trackType = mediaLoadData.trackType, bitrate = bitrate)
            )
        )
    }

    override fun onDownstreamFormatChanged(
        eventTime: EventTime,
        mediaLoadData: MediaLoadData
    ) {
        // Loads with no track format are ignored, so listeners only receive known format changes.
        val trackType = mediaLoadData?.getTrackTypeAsString()
        val bitrate = mediaLoadData?.trackFormat?.bitrate
        if (mediaLoadData?.trackFormat == null) {
            NLog.w(
                TAGH,
                "[onDownstreamFormatChanged] rejected (trackFormat is null); trackType: %s, bitrate: %s",
                trackType,
                bitrate,
            )
            return
        }

        NLog.d(
            TAGH,
            "[onDownstreamFormatChanged] trackType: %s, bitrate: %s",
            trackType,
            bitrate,
        )
        playerListener.onPlayerDownstreamFormatChanged(
            MediaFormat(
                trackType = mediaLoadData.trackType,
                bitrate = mediaLoadData.trackFormat?.bitrate
            )
        )
    }

    override fun onBandwidthEstimate(
        eventTime: EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        // Only logs the bandwidth estimate.
        NLog.d(
            TAGH,
            "[onBandwidthEstimate] totalLoadTimeMs: %s, totalBytesLoaded: %s, bitrateEstimate: %s",
            totalLoadTimeMs,
            totalBytesLoaded,
            bitrateEstimate,
        )
    }

    override fun onLoadCompleted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        @Suppress("MaxLineLength")
        NLog.v(
            TAGH,
            "[onLoadCompleted] loadEventInfo: LoadEventInfo(uri=%s), eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            loadEventInfo?.uri,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs
        )

        // Same fields as on load start, for a load that finished successfully.
        val bitrate = mediaLoadData?.trackFormat?.bitrate
        val trackType = mediaLoadData?.getTrackTypeAsString()

        NLog.v(
            TAGH,
            "[onLoadCompleted] id: %s, trackType: %s, bitrate: %s, bytesLoaded: %s, loadDurationMs: %s",
            loadEventInfo?.uri?.hashCode(),
            trackType,
            bitrate,
            loadEventInfo?.bytesLoaded,
            loadEventInfo?.loadDurationMs
        )

        playerListener.onMediaSourceLoadCompleted(
            MediaLoadCompleted(
                contentType = PlayerContentType.Live,
                guid = playerData.mediaItem?.guid,
                uri = loadEventInfo.uri.toString(),
                trackFormat = MediaFormat(trackType = mediaLoadData.trackType, bitrate = bitrate)
            )
        )
    }

    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        @Suppress("MaxLineLength")
        NLog.v(
            TAGH,
            "[onLoadError] #xy; loadEventInfo: LoadEventInfo(uri=%s), wasCanceled: %s, error: %s, eventTime: EventTime(currentPlaybackPositionMs=%s, eventPlaybackPositionMs=%s)",
            loadEventInfo?.uri,
            wasCanceled,
            error,
            eventTime?.currentPlaybackPositionMs,
            eventTime?.eventPlaybackPositionMs,
        )

        val bitrate = mediaLoadData?.trackFormat?.bitrate
        val trackType = mediaLoadData?.getTrackTypeAsString()

        NLog.v(
            TAGH,
            "[onLoadError] id: %s, trackType: %s, bitrate: %s, bytesLoaded: %s, loadDurationMs: %s",
            loadEventInfo?.uri?.hashCode(),
            trackType,
            bitrate,
            loadEventInfo?.bytesLoaded,
            loadEventInfo?.loadDurationMs
        )

        // Includes the stored access response as JSON. This is an empty string when no response is
        // stored or serialization fails.
        val mediaLoadError = MediaLoadError(
            CloudpathShared.mParticleId ?: "",
            contentType = PlayerContentType.Live,
            guid = playerData.mediaItem?.guid,
            uri = loadEventInfo.uri.toString(),
            cause = error,
            rawAccessResponse = gson.stringify(playerData.accessResponse) ?: ""
        ).also { NLog.e(TAGH, "[onLoadError] #xy; mediaLoadError: %s", it) }

        NLog.report(MediaLoadException(mediaLoadError))

        // The listener chain may send this back to `onMediaSourceLoadError`, which stops playback.
        playerListener.onMediaSourceLoadError(error = mediaLoadError)
    }

    override fun onNextProgramStart(reason: ProgramBoundaryTracker.Reason, nextTmsId: String) {
        // The tracker calls this on its own scheduler, and the event is moved to the main thread
        // before listeners see it.
        uiScheduler.schedule {
            playerListener.onNextProgramStart(
                when (reason) {
                    ProgramBoundaryTracker.Reason.MANIFEST -> NextProgramStart.ByManifest(nextTmsId)
                    ProgramBoundaryTracker.Reason.SCHEDULE -> NextProgramStart.BySchedule(nextTmsId)
                },
                TimeInfo(timeProvider.now(), 0L, 0L, elapsedPlayheadTimeInMs.get(), 0L)
            )
        }
    }

    private fun buildBionicPayload(): AccessRequestPayload {
        val device = CloudpathShared.getDevice(context)
        val mvpdId = playerData.mvpdId ?: ""
        val serviceZip = playerData.serviceZip ?: ""
        // A String location is used as the ZIP. A `Location` instead fills latitude and longitude,
        // for example 40.7 and -74.0 become "40.7" and "-74.0", with an empty ZIP.
        val locationZip = when (val location = playerData.location) {
            is String -> location
            else -> ""
        }
        var lat = ""
        var lon = ""
        val location = playerData.location
        if (location is Location) {
            lat = location.latitude.toString()
            lon = location.longitude.toString()
        }

        // The ad payload uses the root view as its ad container, so it has none when
        // `createPlayer` has not run.
        val freewheelPayload = playerData.buildFreewheelPayload(
            context = context,
            adContainerViewGroup = rootView
        )
        val payload = AccessRequestPayload(
            mvpdId,
            device,
            playerData.alternateStream,
            playerData.streamAccessName,
            LocationDetails(serviceZip, locationZip, lat, lon),
            freewheelPayload,
            playerData.jwtToken
        )
        // The logged copy replaces the token, while the returned payload keeps it.
        NLog.v(TAGH, "[buildBionicPayload] #freewheel; #ads; payload: %s", payload.copy(jwtToken = "<redacted>"))
        return payload
    }

    /**
     * Start time of the current timeline window. Any Throwable from the lookup, such as an index
     * outside the timeline, is logged and reported, and TIME_UNSET is returned so that callers
     * fall back to the manifest start.
     */
    val ExoPlayer.currentWindowStartTimeMs: Long
        get() {
            val currentWindowIndex = this.currentWindowIndex
            return try {
                currentTimeline.getWindow(currentWindowIndex, this@BionicPlayer.currentWindow).windowStartTimeMs
            } catch (e: Throwable) {
                NLog.e(
                    TAGH,
                    e,
                    "[currentWindowStartTimeMs] failed (currentWindowIndex is %s): %s",
                    currentWindowIndex,
                    e
                )
                NLog.report(
                    PlayerCurrentWindowException(currentWindowIndex, e)
                )
                C.TIME_UNSET
            }
        }

    override fun getConfig(): Module? =
        playerData.module

    override fun initWithConfig(moduleConfig: Module?) {
        NLog.d(TAGH, "[initWithConfig] #conviva; moduleConfig: %s", moduleConfig)
        // Must run before `init`, because `init` reads the secret and app key from this module.
        playerData.module = moduleConfig
    }

    companion object {
        private const val TRANSPORT = "Bionic-Transport"
        private const val TAGH = "Bionic-Player"
        /**
         * The same label is used to start and end the access-request timing in `play`.
         */
        private const val TRACK_ACCESS_REQUEST = "[ExecutionTracker] PlayerController BionicPlayer AccessRequest"
    }

    /**
     * Null until the first accepted `onTracksChanged`; until then the track getters below return
     * empty lists.
     */
    private var playerTrackChanger: PlayerTrackChanger? = null

    override fun getCcTracks(): List<PlayerTrack> =
        playerTrackChanger?.ccTracks ?: emptyList()

    override fun getAudioTracks(): List<PlayerTrack> =
        playerTrackChanger?.audioTracks ?: emptyList()

    override fun getVideoTracks(): List<PlayerTrack> =
        playerTrackChanger?.videoTracks ?: emptyList()

    override fun changeTrack(playerTrack: PlayerTrack?) {
        NLog.d(TAGH, "[changeTrack] #track; playerTrack: %s", playerTrack)
        if (playerTrack != null) {
            // Ignored when no tracks have been mapped yet.
            playerTrackChanger?.changeTrack(playerTrack)
        }
    }

    override fun disableCc() {
        NLog.d(TAGH, "[disableCc] #track; no args")
        // Turns the caption renderer off like `setClosedCaptioningEnabled(false)`, but without
        // notifying listeners.
        setClosedCaptionsEnabled(false)
    }

    override fun openTrackSelectionDialog() {
        // Only logs; no dialog is shown.
        NLog.d(TAGH, "[openTrackSelectionDialog] #track; no args")
    }

    override fun setJwtToken(token: String?) {
        // The token itself is a credential and is not written to the log
        NLog.d(TAGH, "[setJwtToken] token: %s", if (token.isNullOrEmpty()) token else "<redacted>")
        // A null token is stored as an empty string, which then goes into the access request
        // payload.
        playerData.jwtToken = token ?: ""
    }

    override fun setStreamAccessName(streamAccessName: String) {
        NLog.d(TAGH, "[streamAccessName] streamAccessName: %s", streamAccessName)
        // Stored for the access request payload.
        playerData.streamAccessName = streamAccessName
    }

    override fun onCues(cues: List<Cue>) {
        // NO-OP
    }

    override fun enterFullScreen(forceLandscape: Boolean) {
        // NO-OP
    }

    override fun exitFullScreen() {
        // NO-OP
    }

    override fun getAnvatosVerion(): String {
        // NO-OP
        return ""
    }

    override fun getChannel(): Channel? =
        // NO-OP
        null

    override fun getChannelById(channelId: String?): Channel? =
        // NO-OP
        null

    override fun getChannelId(): String =
        // NO-OP
        ""

    override fun getVODDuration(): Int =
        // NO-OP
        0

    override fun getVersion(): String =
        // NO-OP
        ""

    override fun initChromecastReceiver() {
        // NO-OP
    }

    override fun isFullScreen(): Boolean =
        // NO-OP
        false

    /**
     * Reports true whether or not `init` has run.
     */
    override fun isPlayerInitialized(): Boolean =
        // NO-OP
        true

    override fun isSeeking(): Boolean =
        // NO-OP
        false

    override fun onAdInteraction() {
        // NO-OP
    }

    override fun onEndCardTriggered() {
        // NO-OP
    }
}

/**
 * Tag for the top-level helpers below, which cannot see the class's private tag.
 */
private const val TAG = "Bionic-Player"

/**
 * Query parameter read from the stream URL to get the session id for ads and logging.
 */
private const val KEY_AWS_SESSION_ID = "aws.sessionId"

/**
 * Given to the player as its app name and to AEP as the video player name.
 */
private const val PLAYER_NAME = "Bionic Android"

/**
 * Shared period of 500 ms for the playhead tracker, the manifest tracker and the ads manager, so
 * their ticks line up.
 */
private const val PLAYHEAD_TICK = 500L
private const val ID_PLAY = 1
/**
 * Language code for undetermined, which is skipped when choosing audio and caption locales.
 */
private const val LANGUAGE_UNDETERMINED = "und"

private const val ACCESS_REQUEST_TRACKING_TAG =
    "[ExecutionTracker] PlayerController BionicPlayer AccessRequest"

/**
 * Writes one record for each field, all keyed by the session id. Without a context the app version
 * is null.
 */
private fun PlayerLogging.logPlayerData(context: Context?, sessionId: String, ipAddress: String?) {
    logPlatform(sessionId, CloudpathShared.getDevice(context))
    logAppName(sessionId, CloudpathShared.appName)
    logAppVersion(sessionId, context?.let { AppContextUtils.getAppVersion(it) })
    logAppSessionId(sessionId, CloudpathShared.appSessionId)
    logMParticleId(sessionId, CloudpathShared.mParticleId)
    logIPAddress(sessionId, ipAddress)
}

private fun buildHttpClient(tag: String): OkHttpClient {
    val userAgentInterceptor =
        UserAgentInterceptor(CloudpathShared.userAgent.asUrlEncoded())
    val loggingInterceptor = HttpLoggingInterceptor {
        NLog.v(tag, it)
    }.setLevel(HttpLoggingInterceptor.Level.BASIC)
    // OkHttp runs application interceptors in the order added, so the logger sees the request
    // after the User-Agent is set. BASIC level logs only request and response lines.
    return OkHttpClient.Builder()
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()
}

private fun playerStateToString(playerState: Int?): String {
    // Readable names for ExoPlayer's playback states in logs; unknown values map to
    // `STATE_UNKNOWN`.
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
    // Readable names for discontinuity reasons, used only by the discontinuity log.
    return when (playerState) {
        0 -> "DISCONTINUITY_REASON_AUTO_TRANSITION"
        1 -> "DISCONTINUITY_REASON_SEEK"
        2 -> "DISCONTINUITY_REASON_SEEK_ADJUSTMENT"
        3 -> "DISCONTINUITY_REASON_SKIP"
        4 -> "DISCONTINUITY_REASON_REMOVE"
        5 -> "DISCONTINUITY_REASON_INTERNAL"
        else -> "DISCONTINUITY_REASON_UNKNOWN"
    }
}

private fun playerTimelineChangeReasonToString(playerState: Int): String {
    // Readable names for timeline change reasons, used only by the timeline log.
    return when (playerState) {
        0 -> "TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED"
        1 -> "TIMELINE_CHANGE_REASON_SOURCE_UPDATE"
        else -> "TIMELINE_CHANGE_REASON_UNKNOWN"
    }
}

private fun AccessResponse.mapToAccessFailed(adobeRequestLog: String): AccessFailed? {
    // Checks run in a fixed order: an error object flagged as an error, then a top-level error
    // code, then a missing stream URL or token. Only the first match counts, and a null result
    // means the response is usable.
    return when {
        error?.isError == true -> {
            val mParticleId = CloudpathShared.mParticleId.orEmpty()
            val contentType = PlayerContentType.Live
            val errorCode = error?.code.orEmpty()
            val errorMessage = error?.message.orEmpty()
            AccessFailed.ResponseError(
                mParticleId,
                contentType,
                adobeRequestLog,
                errorCode,
                errorMessage
            )
        }

        errorCode != null -> {
            val mParticleId = CloudpathShared.mParticleId.orEmpty()
            val contentType = PlayerContentType.Live
            val errorCode = this.errorCode.orEmpty()
            // Details are appended on a new line: message "Denied" with details "Region" gives
            // "Denied\nRegion". A null message gives an empty string even when details exist.
            val errorMessage =
                errorMessage?.let { it + (errorDetails?.let { message -> "\n$message" } ?: "") }.orEmpty()
            AccessFailed.ResponseError(
                mParticleId,
                contentType,
                adobeRequestLog,
                errorCode,
                errorMessage
            )
        }

        // A stream needs both a URL and a token; missing either gives NoStreamError.
        streamUrl == null || streamToken == null -> {
            val mParticleId = CloudpathShared.mParticleId.orEmpty()
            val contentType = PlayerContentType.Live
            AccessFailed.NoStreamError(mParticleId, contentType, adobeRequestLog)
        }

        else -> null
    }
}

/**
 * Missing required fields are logged, reported and passed to onMediaError, never thrown; the result
 * is then null. nextTmsId is optional and not checked.
 */
private fun CPMediaItem?.extractMediaData(onMediaError: (MediaError) -> Unit): ExtractedMediaData? {
    val playerData = this?.playerData
    // Only live player data is accepted. Any other type leaves every field null and is treated as
    // broken data.
    val playerDataLive = playerData as? PlayerDataLive

    val externalAdId = playerDataLive?.externalAdId
    val tmsId = playerDataLive?.tmsId
    val startTime = playerDataLive?.startTime?.time
    val endTime = playerDataLive?.endTime?.time
    val nextTmsId = playerDataLive?.nextTmsId

    // Any of the four required fields missing fails the whole extraction.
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

        NLog.e(TAG, exception, "[extractMediaData] failed: %s", exception)
        NLog.report(exception)
        // The guid comes from the media item, or is null when the item itself is null.
        onMediaError(MediaError(CloudpathShared.mParticleId.orEmpty(), PlayerContentType.Live, this?.guid, exception))
        return null
    }

    return ExtractedMediaData(
        externalAdId = externalAdId.orEmpty(),
        tmsId = tmsId.orEmpty(),
        startTime = startTime ?: 0L,
        endTime = endTime ?: 0L,
        nextTmsId = nextTmsId
    )
}

private fun MediaLoadData.getTrackTypeAsString(): String {
    // Names for logs only; a track type outside the listed values becomes "UNEXPECTED".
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
    // Becomes the `errorType` of the PlayerError; an unlisted type becomes "UNKNOWN".
    return when (type) {
        0 -> "SOURCE"
        1 -> "RENDERER"
        2 -> "UNEXPECTED"
        3 -> "REMOTE"
        4 -> "OUT_OF_MEMORY"
        else -> "UNKNOWN"
    }
}

private fun Gson.stringify(data: Any?): String? {
    // Null input gives null. Any serialization failure is logged and gives null, which the caller
    // turns into an empty string.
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
        // A null group counts as having zero formats, and formats without metadata are skipped.
        for (i in 0 until (group?.length ?: 0)) {
            group?.getFormat(i)?.metadata?.findId3Tags(out)
        }
    }
}

private fun Metadata.findId3Tags(out: MutableList<String>) {
    // Among ID3 frames only PRIV frames with an owner add an entry; other metadata entries are
    // skipped. Duplicates are kept.
    for (i in 0 until length()) {
        when (val metaDatum = get(i)) {
            is Id3Frame -> (metaDatum as? PrivFrame)?.owner?.let { out.add(it) }
            else -> Unit
        }
    }
}

/** Tracks how long the player has been paused */
private class Paused {
    /**
     * Both values start at 0, which `resume` treats as a pause at time 0 with no threshold.
     */
    private var pauseTimeInMs = 0L
    private var elapsedThresholdInMs = 0L

    /** Mark player as paused so we can track how long it was paused */
    fun markAsPaused(timeInMs: Long, elapsedThreshold: Long) {
        pauseTimeInMs = timeInMs
        elapsedThresholdInMs = elapsedThreshold
    }

    /** Evaluate pause time is exceeding threshold */
    fun isElapsedPauseTimeExceedThreshold(timeInMs: Long): Boolean {
        // Strictly greater: paused at 10000 with threshold 5000, a resume at 15000 does not seek,
        // but one at 15001 does.
        return timeInMs - pauseTimeInMs > elapsedThresholdInMs
    }
}

/**
 * Built only to carry the error to `NLog.report`; never thrown.
 */
private class MediaLoadException(mediaLoadError: MediaLoadError) :
    Exception("MediaLoadException: $mediaLoadError")

private class PlayerErrorException(playerError: PlayerError) :
    Exception("PlayerErrorException: $playerError")

/**
 * Passed to `NLog.report` and wrapped into a MediaError; never thrown.
 */
private class MediaBrokenDataException(message: String) : Exception("MediaBrokenDataException: $message")

/**
 * Reported with the failing window index and the original cause.
 */
private class PlayerCurrentWindowException(currentWindowIndex: Int, cause: Throwable) :
    Exception("PlayerCurrentWindowException: currentWindowIndex=$currentWindowIndex", cause)
