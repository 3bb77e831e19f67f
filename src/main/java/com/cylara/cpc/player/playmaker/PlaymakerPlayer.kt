/*
 * Adapts an ad-inserting live player to the app's CPCPlayer and Module contracts. A caller first
 * passes a live payload to init, which keeps the context weakly and stores the payload, then calls
 * initWithConfig and createPlayer. createPlayer wraps the given frame in a SolroRiaPlayer, builds
 * a PidResource from the payload, attaches a PlaymakerEventsHandler to the player's event bus, and
 * starts playback with captions on. Later transport, mute and caption calls forward to that
 * player, while local fields mirror the mute and initialized state. stop or releaseCPC tears
 * everything down and unregisters the feature-flag listener.
 */
package com.cylara.cpc.player.playmaker

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.launchdarkly.android.FeatureFlagChangeListener
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.config.GlobalConfig
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.model.Channel
import com.cylara.cpc.core.model.ClosedCaptionsFormat
import com.cylara.cpc.core.module.Module
import com.cylara.cpc.core.nielsen.NielsenTracking
import com.cylara.cpc.player.CPCPlayer
import com.cylara.cpc.player.PlaybackPayload
import com.cylara.cpc.player.helper.PlayerTrack
import com.cylara.lib.logger.Logger
import com.solroria.adinsertion.exoplayer.AdSupportedExoPlayer
import com.solroria.adinsertion.exoplayer.util.TimeUtils
import com.solroria.androidadinsertion.DeviceKind
import com.solroria.androidadinsertion.model.PidResource
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import com.cylara.cpc.core.config.Module as ModuleConfig

/**
 * Process-wide counter shared by all instances, so each one gets a distinct increasing id that is
 * used only in logs and toString; the first instance gets 1 because incrementAndGet starts from 0.
 */
private val idGen = AtomicInteger()

private const val TAG = "Playmaker-Player"

/**
 * Sends the captions-on or captions-off playback status as an app broadcast, with no extra
 * payload.
 */
private fun notifyClosedCaptionsChanged(
    context: Context,
    ccEnabled: Boolean,
) {
    CloudpathShared.sendBroadcastWithEvent(
        context,
        CloudpathShared.CPEventType.CPPlaybackStatus,
        if (ccEnabled) {
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOn
        } else {
            CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOff
        },
        null,
    )
}

internal class PlaymakerPlayer : Module, CPCPlayer {
    /**
     * Fixed at construction and unchanged by stop, so log lines from one instance can be matched
     * across a stop and a later createPlayer.
     */
    private val id = idGen.incrementAndGet()

    private var channel: Channel? = null
    private var channelId: String? = null
    /**
     * Held weakly so this player does not keep the context alive; every reader goes through get()
     * and quietly skips its work once the context is gone.
     */
    private var contextReference: WeakReference<Context>? = null
    private var eventsHandler: PlaymakerEventsHandler? = null
    private var externalAdvertisingId: String? = null
    private var frameLayout: FrameLayout? = null
    private var globalConfig: GlobalConfig? = null
    private var isPlayerInitialized: Boolean = false
    private var muted: Boolean = false
    private var mediaItem: CPMediaItem? = null
    private var module: ModuleConfig? = null
    private var mvpdAdvertisingKey: String? = null
    private var mvpdId: String? = null
    private var pid: String? = null
    /**
     * Assigned only by a successful init; buildResource reads it, so calling createPlayer without
     * a successful init throws.
     */
    private lateinit var playbackPayload: PlaybackPayload.Live
    private var solroRiaPlayer: SolroRiaPlayer? = null
    private var vodDuration: Int = 0

    // Broadcasts a new-program event once switching to Playmaker streams is no longer allowed.
    private val nationalStreamSwitchingListener =
        FeatureFlagChangeListener {
            // The flag is read again on every change notification, and the broadcast is sent only
            // when switching is now disallowed. The listener is registered at the end of
            // createPlayer and unregistered in stop.
            if (!LaunchDarklyManager.allowSwitchingToPlaymakerStreams()) {
                contextReference?.get()?.let { context ->
                    CloudpathShared.sendBroadcastWithEvent(
                        context,
                        CloudpathShared.CPEventType.CPPlaybackProgressObserver,
                        CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgramPlaymaker,
                        null,
                    )
                }
            }
        }

    init {
        Logger.debug(TAG, "<init> id: %d", id)
    }

    override fun init(
        context: Context?,
        playbackPayload: PlaybackPayload,
        nielsenTracking: NielsenTracking?,
        callback: CPCPlayer.OnVideoPlayerInitialisedCallback?,
    ): CPCPlayer {
        Logger.debug(TAG, "[init] id: %s, eventID: %s", id, playbackPayload.eventId)
        // A null context, a non-live payload and a null or empty url all report the same
        // PlayerErrorNullContext failure, and none of the fields are set in those cases.
        if (context == null || playbackPayload !is PlaybackPayload.Live || playbackPayload.url.isNullOrEmpty()) {
            callback?.onInitializationFailed(CloudpathShared.CPErrorObserver.PlayerErrorNullContext)
        } else {
            this.contextReference = WeakReference(context)
            // pid comes from the payload's eventId and is later handed to the events handler,
            // while buildResource uses playbackPayload.pid instead.
            this.pid = playbackPayload.eventId
            this.playbackPayload = playbackPayload

            callback?.onInitialized()
        }
        // Returns this on both success and failure, so the outcome is known only from the
        // callback.
        return this
    }

    override fun createPlayer(
        context: Context?,
        frame: ViewGroup?,
    ): CPCPlayer {
        // The cast requires frame to be a non-null FrameLayout; any other value throws before a
        // player is created.
        frameLayout = frame as FrameLayout
        solroRiaPlayer = SolroRiaPlayer(AdSupportedExoPlayer(frame))
        // Each new player starts unmuted, so the mirrored flag is reset to match.
        muted = false
        Logger.debug(TAG, "[createPlayer] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)

        val resource = buildResource()

        // Runs before load and play so that the handler is already on the event bus when playback
        // starts. It needs solroRiaPlayer, created just above, and module, set by initWithConfig.
        subscribeToEvents()

        solroRiaPlayer?.run {
            load(resource)
            play()
            isClosedCaptionsEnabled = true
        }
        // The flag is set only here, not in init, so isReleased stays true until a player has
        // actually been built.
        this.isPlayerInitialized = true

        LaunchDarklyManager.registerSwitchingToNationalStreamListener(nationalStreamSwitchingListener)
        return this
    }

    private fun subscribeToEvents() {
        Logger.debug(TAG, "[subscribeToEvents] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)
        // The current handler is unsubscribed first, so a repeated createPlayer never leaves two
        // handlers on the bus. If the context is gone, the old handler stays in the field, already
        // unsubscribed.
        eventsHandler?.unsubscribe()
        contextReference?.get()?.let { context ->
            val oldEventsHandler = eventsHandler
            val newEventsHandler =
                PlaymakerEventsHandler(
                    context,
                    solroRiaPlayer?.eventBus!!,
                    module!!,
                    pid,
                )
            Logger.verbose(
                TAG,
                "[subscribeToEvents] id: %d, newEventsHandler.id: %d, oldEventsHandler.id: %d",
                id,
                newEventsHandler.id,
                oldEventsHandler?.id,
            )
            eventsHandler = newEventsHandler
        }
    }

    private fun buildResource(): PidResource {
        val resource = PidResource(playbackPayload.pid, playbackPayload.url)
        // The platform depends on the leanback check, so it needs the context to still be alive;
        // otherwise it falls back to ANDROID.
        resource.withPlatform(getDeviceKind())
        resource.withDevice(Build.DEVICE.toString())
        resource.withDeviceModel(Build.MODEL.toString())
        resource.withChannel(playbackPayload.channel)
        resource.withConvivaAppData("Bionic Android", "7.14")
        // The access resource and token are added only when present, so a missing value leaves
        // that field unset rather than empty.
        playbackPayload.accessResource?.let {
            resource.withResource(it)
        }
        playbackPayload.accessToken?.let {
            resource.withToken(it)
        }
        resource.withLeapPollingRate(LaunchDarklyManager.playmakerLeapPollingRate)
        // The four ad identifiers are set together, and only when the payload carries ad data.
        playbackPayload.ad?.let { ad ->
            resource.withCsid(ad.csId)
            resource.withSfid(ad.sfId)
            resource.withProf(ad.prof)
            resource.withAfid(ad.afId)
        }
        return resource
    }

    override fun setMuted(mute: Boolean) {
        Logger.debug(TAG, "[setMuted] mute: %s", mute)
        solroRiaPlayer?.mute(mute)
        // The mirror is updated even when there is no player, so isMuted reports the last
        // requested state.
        muted = mute
    }

    override fun setMediaItem(mediaItem: CPMediaItem?) {
        this.mediaItem = mediaItem
    }

    override fun onNewProgramAuthorized(mediaItem: CPMediaItem?) {
        this.mediaItem = mediaItem
    }

    override fun isPlayerInitialized(): Boolean = isPlayerInitialized

    override fun setChannel(channel: Channel?) {
        this.channel = channel
        // A null channel clears both fields, and the id is cached so getChannelId needs no lookup.
        this.channelId = channel?.id
    }

    override fun setMvpdId(mvpd: String?) {
        this.mvpdId = mvpd
    }

    override fun setMvpdAdvertisingKey(mvpdAdvertisingKey: String?) {
        this.mvpdAdvertisingKey = mvpdAdvertisingKey
    }

    override fun globalConfig(globalConfig: GlobalConfig?) {
        this.globalConfig = globalConfig
    }

    override fun createPlayer(
        context: Context?,
        frame: ViewGroup?,
        isPrefetching: Boolean,
    ): CPCPlayer = createPlayer(context, frame)

    override fun unMute() {
        Logger.debug(TAG, "[unMute] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)
        solroRiaPlayer?.mute(false)
        muted = false
    }

    override fun pause(isBackground: Boolean) {
        // isBackground is only logged; foreground and background pauses behave the same way.
        Logger.debug(TAG, "[pause] id: %d, solroRiaPlayer.id: %d, isBackground: %s", id, solroRiaPlayer?.id, isBackground)
        solroRiaPlayer?.pause()
    }

    override fun pause() {
        Logger.debug(TAG, "[pause] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)
        pause(false)
    }

    override fun seek(time: Float) {
    }

    override fun stop() {
        Logger.debug(TAG, "[stop] id: %d, solroRiaPlayer.id: %d, solroRiaPlayer.playbackState: %s", id, solroRiaPlayer?.id, solroRiaPlayer?.playbackState)

        // The handler is unsubscribed before the player is released, so it stops listening before
        // the event bus goes away.
        eventsHandler?.unsubscribe()
        isPlayerInitialized = false

        // contextReference, playbackPayload and module are kept, so createPlayer can build a fresh
        // player after stop.
        solroRiaPlayer?.release()
        solroRiaPlayer = null
        frameLayout = null
        eventsHandler = null

        LaunchDarklyManager.unregisterSwitchingToNationalStreamListener(nationalStreamSwitchingListener)
    }

    override fun mute() {
        Logger.debug(TAG, "[mute] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)
        solroRiaPlayer?.mute(true)
        muted = true
    }

    override fun play() {
        Logger.debug(TAG, "[play] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)
        solroRiaPlayer?.play()
    }

    override fun resume(fromBackground: Boolean) {
        Logger.debug(TAG, "[resume] id: %d, solroRiaPlayer.id: %d, fromBackground: %s", id, solroRiaPlayer?.id, fromBackground)
        // Resume ignores fromBackground and simply restarts playback on the current player.
        solroRiaPlayer?.play()
    }

    override fun releaseCPC() {
        Logger.info(TAG, "[releaseCPC] id: %d, solroRiaPlayer.id: %d, isPlayerInitialized: %s", id, solroRiaPlayer?.id, isPlayerInitialized)
        stop()
    }

    override fun enterFullScreen(forceLandscape: Boolean) {
    }

    override fun exitFullScreen() {
    }

    override fun adFriendlyObstructions(friendlyViews: MutableList<View>?) {
    }

    override fun setVolume(volume: Int) {
    }

    /**
     * Returns 0 when no player exists.
     */
    override fun getVolume(): Int = solroRiaPlayer?.volume?.toInt() ?: 0

    /**
     * With no player, both isPaused and isPlaying return false, because comparing a null result
     * with true or false is false.
     */
    override fun isPaused(): Boolean = solroRiaPlayer?.isPlaying == false

    override fun isSeeking(): Boolean = false

    override fun isPlaying(): Boolean = solroRiaPlayer?.isPlaying == true

    override fun getVersion(): String = ""

    /**
     * The player's position goes through TimeUtils.secondsToMillis before it is returned; with no
     * player the result is 0.
     */
    override fun getCurrentTime(): Long = solroRiaPlayer?.currentPosition?.let { TimeUtils.secondsToMillis(it) } ?: 0

    override fun getChannel(): Channel? = channel

    override fun getChannelId(): String? = channelId

    override fun setJwtToken(token: String?) {
    }

    override fun updateBrightlineFrame(
        width: Int,
        height: Int,
    ) {
    }

    override fun getVODDuration(): Int = vodDuration

    override fun seekToLive() {
    }

    override fun isFullScreen(): Boolean = false

    override fun setClosedCaptioningEnabled(ccEnabled: Boolean) {
        Logger.debug(TAG, "[setClosedCaptioningEnabled] #track; ccEnabled: %s", ccEnabled)
        solroRiaPlayer?.run {
            isClosedCaptionsEnabled = ccEnabled
        }
        // The broadcast is sent whether or not a player exists, so listeners hear about the change
        // even before createPlayer.
        contextReference?.get()?.let {
            notifyClosedCaptionsChanged(it, ccEnabled)
        }
    }

    /**
     * Reads the player's own flag rather than a local mirror, so it returns false whenever no
     * player exists.
     */
    override fun isClosedCaptioningEnabled(): Boolean = solroRiaPlayer?.isClosedCaptionsEnabled == true

    override fun disableCc() {
        Logger.debug(TAG, "[disableCc] #track; no args")
        // Unlike setClosedCaptioningEnabled, this path sends no captions-status broadcast.
        solroRiaPlayer?.run {
            isClosedCaptionsEnabled = false
        }
    }

    override fun initWithConfig(moduleConfig: ModuleConfig?) {
        this.module = moduleConfig
    }

    override fun initChromecastReceiver() {
    }

    override fun changeTrack(playerTrack: PlayerTrack?) {
    }

    override fun getVideoTracks(): MutableList<PlayerTrack> = mutableListOf()

    override fun getAudioTracks(): MutableList<PlayerTrack> = mutableListOf()

    override fun getCcTracks(): MutableList<PlayerTrack> = mutableListOf()

    override fun openTrackSelectionDialog() {
    }

    override fun isMuted(): Boolean = muted

    override fun getConfig(): ModuleConfig? = module

    override fun onEndCardTriggered() {
    }

    override fun setServiceZip(serviceZip: String?) {
    }

    override fun setGeoZip(location: Any?) {
    }

    override fun onAdInteraction() {
    }

    /**
     * True before createPlayer and after stop, since both leave isPlayerInitialized false.
     */
    override fun isReleased(): Boolean = !isPlayerInitialized

    override fun setRestricted(flag: Boolean) {
    }

    override fun setClosedCaptionFormat(format: ClosedCaptionsFormat?) {
    }

    override fun isAdPlaying(): Boolean = solroRiaPlayer?.isPlayingAd == true

    override fun getClosedCaptionFormat(): ClosedCaptionsFormat? = null

    override fun getChannelById(channelId: String?): Channel? = null

    override fun getAnvatosVerion(): String = TODO("not implemented")

    protected fun finalize() {
        Logger.debug(TAG, "[finalize] id: %d, solroRiaPlayer.id: %d", id, solroRiaPlayer?.id)
    }

    /**
     * A device with the leanback system feature is reported as DeviceKind.FIRETV; every other
     * device, or a lost context, is reported as ANDROID.
     */
    private fun getDeviceKind(): DeviceKind =
        if (hasFeatureLeanback()) {
            DeviceKind.FIRETV
        } else {
            DeviceKind.ANDROID
        }

    /**
     * Returns false if the context has been collected or the package manager is null, because the
     * comparison with true fails on null.
     */
    private fun hasFeatureLeanback(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            contextReference?.get()?.packageManager?.hasSystemFeature(PackageManager.FEATURE_LEANBACK) == true

    override fun toString(): String = "PlaymakerPlayer(id=$id)"
}
