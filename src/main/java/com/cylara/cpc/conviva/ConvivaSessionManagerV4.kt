/*
 * Reports a playback session to the Conviva SDK. initClient initialises the SDK once,
 * createConvivaSession builds a ConvivaVideoAnalytics for the content and sends playback-requested
 * metadata, and destroyConvivaSession ends and releases it. In between, state, bitrate, seek,
 * error, language and stream URL calls go to the content analytics, while each ad instance gets
 * its own ConvivaAdSession, held one at a time. Two AtomicBoolean flags gate the session calls:
 * reporting runs only after a successful initClient and createConvivaSession, and a new session
 * can be created only once the previous one is destroyed. The stored payload, content type, ad
 * payload and background flag are reused to rebuild the metadata maps, which mostly turn empty
 * fields into "N/A".
 */
package com.cylara.cpc.conviva

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.conviva.api.SystemSettings
import com.conviva.api.player.IClientMeasureInterface
import com.conviva.api.player.PlayerStateManager
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.cylara.cpc.chromecast.ChromecastData
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.conviva.ad.ConvivaAdSession
import com.cylara.cpc.conviva.ad.ConvivaAdSessionImpl
import com.cylara.cpc.core.R
import com.cylara.cpc.core.config.ConvivaConfig
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.lib.android.arrays.ArrayEncoding
import com.cylara.lib.android.context.AppContextUtils
import com.cylara.lib.kotlin.strings.StringHashing
import com.cylara.lib.logger.Logger2
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger


/**
 * Sent as Conviva.defaultResource in both content and required ad metadata.
 */
private const val DEFAULT_RESOURCE = "AKAMAI"
/**
 * Key shared by content and ad metadata, holding "True" or "False" from isFromBackground.
 */
private const val KEY_FROM_BACKGROUND = "isFromBackground"
/**
 * Placeholder for values that are missing or of the wrong type.
 */
private const val NA = "N/A"
private const val TAG = "ConvivaSessionManagerV4"
private const val TAG_PREFIX = "ConvivaSessionManager-"

/**
 * Shared across ConvivaSessionManagerV4 instances: each one takes the next value at construction,
 * so with no other callers the first gets 1, the second 2, and so on.
 */
@JvmField
internal val idGenerator = AtomicInteger()

/**
 * Fills the live or VOD stream URL template from the config with the payload's video id through
 * String.format. For example, a template "live/%s" with video id "42" gives "live/42", and a
 * template with no format specifier comes back unchanged.
 */
private fun ConvivaConfig.getDefaultResource(convivaPayload: ConvivaPayload): String {
    return if (convivaPayload.isLive) {
        val videoId = convivaPayload.media.videoId
        Logger2.d(TAG, "[getDefaultResource] #live; streamUrlLive: %s, guid: %s", streamUrlLive, videoId)
        streamUrlLive.format(videoId)
    } else {
        val videoId = convivaPayload.media.videoId
        Logger2.d(TAG, "[getDefaultResource] #vod; streamUrlVOD: %s, guid: %s", streamUrlVOD, videoId)
        streamUrlVOD.format(videoId)
    }
}

/**
 * Builds a display name by event type. "ExternalVOD" gives "[programTitle] - videoTitle". "Live"
 * uses the external ad id, and any other value (null included) uses the guid, each followed by
 * show name and episode title. With external ad id "A1", show "News" and title "Ep 2", the live
 * result is "[A1] News - Ep 2". Null values appear as the text "null" because they pass through
 * string templates.
 */
private fun getAssetName(eventType: String?, media: CPMediaItem): String {
    return when (eventType) {
        "ExternalVOD" -> {
            val programTitle = media.videoObejct?.programTitle
            val videoTitle = media.videoObejct?.videoTitle
            Logger2.d(TAG, "[getAssetName] #externalVoD; programTitle: '%s', videoTitle: '%s'", programTitle, videoTitle)
            "[$programTitle] - $videoTitle"
        }
        "Live" -> {
            val externalAdId = media.externalAdvertiseId
            val showName = media.playerAnalytics?.conviva?.show
            val title = media.playerAnalytics?.conviva?.episodeTitle
            // The episode title is only shown together with a show name
            val shownTitle = if (showName.isNullOrEmpty()) "" else title
            Logger2.d(TAG, "[getAssetName] #live; externalAdId: %s, showName: '%s', title: '%s'", externalAdId, showName, title)
            "[$externalAdId] $showName - $shownTitle"
        }
        else -> {
            val guid = media.guid
            val showName = media.playerAnalytics?.conviva?.show
            val title = media.playerAnalytics?.conviva?.episodeTitle
            val shownTitle = if (showName.isNullOrEmpty()) "" else title
            Logger2.d(TAG, "[getAssetName] #vod; guid: %s, showName: '%s', title: '%s'", guid, showName, title)
            "[$guid] $showName - $shownTitle"
        }
    }
}

/**
 * External VOD and live items use the item's own external URL, or "" when it is null. Every other
 * event type, null included, formats the VOD URL template from the config with the guid.
 */
private fun getStreamUrl(eventType: String?, media: CPMediaItem, convivaConfig: ConvivaConfig): String {
    return when (eventType) {
        "ExternalVOD" -> {
            val externalUrl = media.externalURL
            Logger2.d(TAG, "[getStreamUrl] #externalVoD; externalUrl: %s", externalUrl)
            externalUrl ?: ""
        }
        "Live" -> {
            val externalUrl = media.externalURL
            Logger2.d(TAG, "[getStreamUrl] #live; externalUrl: %s", externalUrl)
            externalUrl ?: ""
        }
        else -> {
            val streamUrlVoD = convivaConfig.streamUrlVOD
            val guid = media.guid
            Logger2.d(TAG, "[getStreamUrl] #vod; streamUrlVoD: %s, guid: %s", streamUrlVoD, guid)
            streamUrlVoD.format(guid)
        }
    }
}

// Prefers the mParticle id, then the MVPD user id, then the device serial
private fun getViewerId(media: CPMediaItem): String {
    val mParticleId = CloudpathShared.mParticleId
    return if (mParticleId?.isNotEmpty() == true) {
        CloudpathShared.mParticleId
    } else if (media.mvpd?.upStreamUserId?.isNotEmpty() == true) {
        // The MVPD and serial ids are hashed and hex-encoded rather than sent as they are; the
        // mParticle id alone is returned unchanged.
        ArrayEncoding.toHexString(StringHashing.hash(media.mvpd.upStreamUserId))
    } else {
        ArrayEncoding.toHexString(StringHashing.hash(Build.SERIAL))
    }
}

/**
 * A missing key or null value gives "N/A", and a value of any other type is logged as an error and
 * also gives "N/A", so the caller receives a non-null string.
 */
private fun getStringOrNA(key: String, where: Map<*, *>): String {
    return when (val value = where[key]) {
        null -> NA
        is String -> value
        else -> {
            Logger2.e(TAG, "[getStringOrNA] value is not a String type; %s: %s", key, value)
            NA
        }
    }
}

/**
 * Tries key first and falls back to fallbackKey, under the single-key rules, when key is missing,
 * null or not a String. For example, {"a" to 5, "b" to "x"} with key "a" and fallback "b" logs the
 * non-string and returns "x"; if neither key holds a string, the result is "N/A".
 */
private fun getStringOrNA(where: Map<*, *>, key: String, fallbackKey: String): String {
    return when (val value = where[key]) {
        null -> getStringOrNA(fallbackKey, where)
        is String -> value
        else -> {
            Logger2.e(TAG, "[getStringOrNAWithFallbackKey] value is not a String type: %s", value)
            getStringOrNA(fallbackKey, where)
        }
    }
}

/**
 * Returns the nested map under key, or an empty map when it is missing or of another type, so
 * chained lookups need no null checks.
 */
private fun getMap(where: Map<*, *>, key: String): Map<*, *> {
    return when (val value = where[key]) {
        null -> emptyMap<Any?, Any?>()
        is Map<*, *> -> value
        else -> {
            Logger2.e(TAG, "[getMap] value is not a Map type: %s", value)
            emptyMap<Any?, Any?>()
        }
    }
}

/**
 * Only a boxed Int is accepted; a Long such as 5L or a numeric String under the key is logged and
 * replaced by defaultInt.
 */
private fun getIntOrDefault(where: Map<*, *>, key: String, defaultInt: Int): Int {
    return when (val value = where[key]) {
        null -> defaultInt
        is Int -> value
        else -> {
            Logger2.e(TAG, "[getInt] value is not an Int type: %s", value)
            defaultInt
        }
    }
}

/**
 * Like getStringOrNA, but the caller chooses the value used for a missing or non-string entry.
 */
private fun getStringOrDefault(where: Map<*, *>, key: String, defaultString: String): String {
    return when (val value = where[key]) {
        null -> defaultString
        is String -> value
        else -> {
            Logger2.e(TAG, "[getStringOrDefault] value is not a String type: %s", value)
            defaultString
        }
    }
}

/**
 * Passes the network class through, except that "WIFI" is rewritten as "WiFi".
 */
internal val Context.connectionType: String
    get() {
        val network = CloudpathConnectionType.getNetworkClass(this)
        return if (network == "WIFI") "WiFi" else network
    }

/**
 * Maps the player vendor to the stitcher code sent as stitchVendor and c3.ad.adStitcher: "Bionic"
 * gives "EMT", "Cloudpath" gives "CTS", and any other value, null included, gives "N/A".
 */
internal fun ConvivaConfig.getStitchVendor(playerVendor: String?): String {
    return when (playerVendor) {
        "Bionic" -> "EMT"
        "Cloudpath" -> "CTS"
        else -> NA
    }
}

/**
 * Reads a boolean resource, so the answer depends on which resource set the device configuration
 * selects.
 */
private fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.isTab)
}

/**
 * The first matching check wins, so order matters. An active Chromecast connection overrides the
 * device itself, a Fire TV is caught before the generic Amazon manufacturer check, and TVs are
 * caught before the tablet check; anything left is reported as a phone.
 */
internal fun Context.getDevice(): String {
    return when {
        ChromecastData.getInstance().isChromecastConnected -> "Chromecast"
        isFireTV() -> "Fire TV"
        isAndroidTV() -> "Android TV"
        Build.MANUFACTURER.equals("Amazon", ignoreCase = true) -> "Amazon"
        isTablet() -> "Android Tablet"
        else -> "Android Phone"
    }
}

/**
 * Returns the ANDROID_ID secure setting, sent as deviceId in both content and ad metadata.
 */
internal fun Context.getDeviceID(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

private fun Context.isFireTV(): Boolean {
    // Checks the package manager for the Fire TV system feature.
    return packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}

private fun Context.isAndroidTV(): Boolean {
    // Masks uiMode down to its type bits so night-mode and other flags don't hide a television UI
    // mode.
    return (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
}

/**
 * [ConvivaSessionManager] backed by the Conviva SDK video analytics. Content is reported on the
 * main video analytics session, while each advertisement is reported through its own
 * [ConvivaAdSession].
 *
 * @property convivaConfig the Conviva configuration.
 */
internal class ConvivaSessionManagerV4(
    private val context: Context,
    private val convivaConfig: ConvivaConfig
) : ConvivaSessionManager {

    companion object {
        private const val TAG = "ConvivaSessionManagerV4"
    }

    /**
     * Carries the error text, its severity and the payloads current at the time; reportError
     * builds one and hands it to the logger, so the log shows all four fields.
     */
    internal data class ConvivaSessionException(
        val isFatal: Boolean,
        val convivaErrorMessage: String,
        val convivaPayload: ConvivaPayload?,
        val convivaAdPayload: ConvivaAdPayload?
    ) : Exception(
        "ConvivaSessionException: " +
                "isFatal=$isFatal" +
                ", convivaErrorMessage=$convivaErrorMessage" +
                ", convivaPayload=$convivaPayload" +
                ", convivaAdPayload=$convivaAdPayload"
    )

    /**
     * Assigned once at construction and kept across create and destroy cycles;
     * createConvivaSession returns this value on success.
     */
    override val sessionId: Int = idGenerator.incrementAndGet()

    /**
     * Content analytics for the current session; set by createConvivaSession and released and
     * cleared by destroyConvivaSession.
     */
    internal var videoAnalytics: ConvivaVideoAnalytics? = null
    /**
     * Analytics for the ad being played. adInstanceStart stops the previous one before creating
     * another, and adInstanceEnd and destroyConvivaSession stop and clear it.
     */
    internal var adSession: ConvivaAdSession? = null

    internal var player: Any? = null
    /**
     * Set only by setContentMetadata and kept across destroy. adInstanceStart does nothing while
     * it is null, and compares it with "Live" to pick live or VOD values for the ad.
     */
    internal var contentType: String? = null
    /**
     * Latest content payload: stored by createConvivaSession and setContentMetadata, replaced by
     * updated copies in setLanguage and setStreamUrl, and cleared by destroyConvivaSession.
     */
    internal var payload: ConvivaPayload? = null
    /**
     * Payload of the ad in progress, kept so reportError can include it; cleared when the ad or
     * the session ends.
     */
    internal var adPayload: ConvivaAdPayload? = null
    /**
     * Read when metadata is built, so a change shows up only in the next setContentMetadata or
     * adInstanceStart; destroyConvivaSession does not reset it.
     */
    internal var isFromBackground: Boolean = false

    /**
     * Set after ConvivaAnalytics.init succeeds; every call wrapped by ensureCreated or
     * ensureUncreated is skipped while it is false.
     */
    private val initialized = AtomicBoolean()
    /**
     * True between a successful createConvivaSession and the next destroyConvivaSession;
     * ensureCreated needs it true and ensureUncreated needs it false.
     */
    private val sessionCreated = AtomicBoolean()

    override fun initClient() {
        try {
            // Runs the set-up only once. If init throws, the flag stays false, so a later
            // initClient call tries again.
            if (!initialized.get()) {
                val config: MutableMap<String, Any?> = HashMap()
                val gatewayURL = convivaConfig.gatewayURL
                // The gateway URL is put in the init config only when set; otherwise the key is
                // left out.
                if (!gatewayURL.isNullOrEmpty())
                    config["gatewayUrl"] = gatewayURL

                // SDK logging is limited to errors.
                config["logLevel"] = SystemSettings.LogLevel.ERROR

                ConvivaAnalytics.init(context, convivaConfig.customerKey, config)

                initialized.set(true)
            }
        } catch (e: Exception) {
            // initialization failures are ignored; the client stays uninitialized
        }
    }

    /**
     * Returns sessionId when a session is set up, or -1 when the client is not initialised, a
     * session already exists, or any step throws.
     */
    override fun createConvivaSession(convivaPayload: ConvivaPayload): Int {
        return ensureUncreated("createConvivaSession", -1) {
            // Ends and releases any content analytics still held, so the fresh one replaces it
            // rather than running alongside it.
            videoAnalytics?.also { v ->
                v.reportPlaybackEnded()
                v.release()
            }

            val c = ConvivaAnalytics.buildVideoAnalytics(context)
            /*
             * Player name and player version depend on whether the stream is live
             */
            val player =
                if (convivaPayload.isLive) convivaConfig.playerTypeLive else convivaConfig.playerTypeVOD
            // Live sessions report the SDK version from AppContextUtils; VOD sessions report a
            // fixed version string.
            val version =
                if (convivaPayload.isLive) AppContextUtils.getSdkVersion(context) else "4.10.71.2"
            // Player name and version are sent as player info before any player is attached.
            c.setPlayerInfo(hashMapOf<String, Any>(
                "Conviva.framework" to player,
                "Conviva.frameworkVersion" to version
            ))
            // no player yet; it is attached later through setPlayer
            c.setPlayer(null, mapOf("Conviva.Module" to ConvivaSdkConstants.PlayerModule.ExoPlayer))
            videoAnalytics = c

            // Stored so later ad metadata and error logs use this payload.
            this.payload = convivaPayload

            // Set content metadata
            val requiredContentMetadata = getRequiredContentMetadata(convivaPayload)
            val customContentMetadata = getCustomContentMetadata(convivaPayload)

            // Required keys go in first, then custom keys, so on a shared key the custom value
            // wins. isFromBackground here still holds any value left from an earlier session,
            // because setFromBackground is ignored until a session exists.
            val liveData = HashMap<String, Any?>().apply {
                putAll(requiredContentMetadata)
                putAll(customContentMetadata)
            }

            videoAnalytics?.reportPlaybackRequested(liveData)

            // Set only after playback-requested has been reported, so a throw earlier leaves the
            // flag false and creation can be tried again.
            sessionCreated.set(true)

            sessionId
        }
    }

    /**
     * Tears down in order: the content analytics is ended and released, the ad session is stopped,
     * and then the created flag is cleared, which lets createConvivaSession run again.
     * contentType, player and isFromBackground are kept.
     */
    override fun destroyConvivaSession() {
        ensureCreated("destroyConvivaSession") {
            videoAnalytics?.also { v ->
                v.reportPlaybackEnded()
                v.release()
            }
            videoAnalytics = null

            adSession?.stop()
            adSession = null

            sessionCreated.set(false)

            payload = null
            adPayload = null
        }
    }

    /**
     * The player is stored and handed to the content analytics even when it is not a
     * SimpleExoPlayer; that case only logs a warning. Calls made before createConvivaSession are
     * ignored.
     */
    override fun setPlayer(player: Any?) {
        ensureCreated("setPlayer") {
            this.player = player

            if (player !is SimpleExoPlayer) {
                Logger2.warning(TAG, "[setPlayer] #conviva; warning (player is not instance of SimpleExoPlayer)")
            }
            videoAnalytics?.setPlayer(player, emptyMap<String, Any>())
        }
    }

    override fun setClientMeasureInterface(clientMeasureInterface: IClientMeasureInterface?) {
        // Nothing to do.
    }

    /**
     * Reports a server-side ad break on the content player, passing the caller's metadata as
     * given.
     */
    override fun adBreakStart(metadata: HashMap<String, Any>) {
        ensureCreated("adBreakStart") {
            videoAnalytics?.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.CONTENT, ConvivaSdkConstants.AdType.SERVER_SIDE, metadata)
        }
    }

    /**
     * Needs content analytics, a content type and a stored payload; if any is missing, the call
     * returns without recording the ad. Because contentType is set only by setContentMetadata,
     * that call must have run at least once before ads can be reported.
     */
    override fun adInstanceStart(adPayload: ConvivaAdPayload) {
        ensureCreated("adInstanceStart") {
            val va = videoAnalytics ?: return@ensureCreated
            val ct = contentType ?: return@ensureCreated
            val payload = payload ?: return@ensureCreated

            this.adPayload = adPayload

            // Whether the stream is live comes from the content type string here, not from
            // payload.isLive as in createConvivaSession.
            val isLiveStream = "Live" == ct

            val player =
                if (isLiveStream) convivaConfig.playerTypeLive else convivaConfig.playerTypeVOD
            val version =
                if (isLiveStream) AppContextUtils.getSdkVersion(context) else "4.10.71.2"

            val convivaAdStaticData = hashMapOf(
                "Conviva.framework" to player,
                "Conviva.frameworkVersion" to version
            )

            // The previous ad session is stopped first, so only the newest one stays held.
            adSession?.stop()
            val thread = Schedulers.computation()
            // The ad session reports against the content analytics and is given the computation
            // scheduler.
            adSession = ConvivaAdSessionImpl(context, va, thread)

            val requiredAdMeta = getRequiredAdMetadata(ct, payload, adPayload)
            val adMeta = getCustomAdMetadata(ct, payload, adPayload)

            // Map plus keeps the right-hand value on duplicate keys, so custom ad metadata
            // overrides required ad metadata for any shared key.
            adSession?.start(
                adPayload.adDurationInSeconds,
                convivaAdStaticData,
                requiredAdMeta + adMeta
            )
        }
    }

    /**
     * After this, errors are logged without ad details, and ad state and ad bitrate calls are
     * dropped until the next ad starts.
     */
    override fun adInstanceEnd() {
        ensureCreated("adInstanceEnd") {
            adSession?.stop()
            adSession = null

            adPayload = null
        }
    }

    override fun adBreakEnd(metadata: HashMap<String, Any>) {
        ensureCreated("adBreakEnd") {
            // The pod-end event goes out through the app-wide ConvivaAnalytics event call before
            // the ad break is closed on the content analytics.
            ConvivaAnalytics.reportAppEvent(ConvivaSdkConstants.AdEvent.POD_END.value, metadata)

            videoAnalytics?.reportAdBreakEnded()
        }
    }

    /**
     * Replaces the stored content type and payload, then sends the fully rebuilt metadata, which
     * also picks up the current isFromBackground value.
     */
    override fun setContentMetadata(contentType: String, payload: ConvivaPayload) {
        ensureCreated("setContentMetadata") {
            this.contentType = contentType
            this.payload = payload

            // Set content metadata
            val requiredContentMetadata = getRequiredContentMetadata(payload)
            val customContentMetadata = getCustomContentMetadata(payload)

            val liveData = HashMap<String, Any?>().apply {
                putAll(requiredContentMetadata)
                putAll(customContentMetadata)
            }

            videoAnalytics?.setContentInfo(liveData)
        }
    }

    override fun setLanguage(audioLanguage: String, ccLanguage: String) {
        ensureCreated("setLanguage") {
            val liveData = hashMapOf<String, Any>(
                "language" to audioLanguage,
                "ccLanguage" to ccLanguage
            )

            // Only the two language keys are sent here.
            videoAnalytics?.setContentInfo(liveData)

            // The stored payload is copied with the new languages so the payload logged by
            // reportError carries them; with no payload, it stays null.
            this.payload =
                payload?.copy(client = payload!!.client.copy(language = audioLanguage, ccLanguage = ccLanguage))
        }
    }

    override fun setStreamUrl(streamUrl: String) {
        ensureCreated("setStreamUrl") {
            // A repeated URL is only logged; the update below still runs.
            if (payload?.streamUrl == streamUrl) {
                Logger2.debug(TAG, "[setStreamUrl] #conviva; rejected (duplicate url)")
            }

            val liveData = hashMapOf<String, Any>("Conviva.streamUrl" to streamUrl)

            videoAnalytics?.setContentInfo(liveData)

            // Keeping the stored URL current matters because ad metadata reads it for
            // Conviva.streamUrl and externalVodurl.
            this.payload = payload?.copy(streamUrl = streamUrl)
        }
    }

    /**
     * Sent as a playback metric on the content analytics.
     */
    override fun setPlayerState(playerState: PlayerStateManager.PlayerState) {
        ensureCreated("setPlayerState") {
            videoAnalytics?.reportPlaybackMetric("Conviva.playback_state", playerState)
        }
    }

    /**
     * Goes to the current ad session; with no ad in progress, adSession is null and the state is
     * dropped.
     */
    override fun setAdPlayerState(adPlayerState: PlayerStateManager.PlayerState) {
        ensureCreated("setAdPlayerState") {
            adSession?.reportAdMetric("Conviva.playback_state", adPlayerState)
        }
    }

    /**
     * The value is passed through as kilobits per second without conversion.
     */
    override fun setBitrate(bitrateKbps: Int) {
        ensureCreated("setBitrate") {
            videoAnalytics?.reportPlaybackMetric("Conviva.playback_bitrate", bitrateKbps)
        }
    }

    override fun setAdsBitrate(adsBitrateKbps: Int) {
        ensureCreated("setAdsBitrate") {
            adSession?.reportAdMetric("Conviva.playback_bitrate", adsBitrateKbps)
        }
    }

    /**
     * The value is only stored; it reaches Conviva through the isFromBackground metadata key the
     * next time content or ad metadata is built. Before a session exists, the call is ignored.
     */
    override fun setFromBackground(fromBackground: Boolean) {
        ensureCreated("setFromBackground") {
            this.isFromBackground = fromBackground
        }
    }

    /**
     * Although the report is app-wide, it is sent only while a session is created.
     */
    override fun reportAppBackgrounded() {
        ensureCreated("reportAppBackgrounded") {
            ConvivaAnalytics.reportAppBackgrounded()
        }
    }

    override fun reportAppForegrounded() {
        ensureCreated("reportAppForegrounded") {
            ConvivaAnalytics.reportAppForegrounded()
        }
    }

    /**
     * Reports the seek start with the target position as given.
     */
    override fun seek(seekToPos: Int) {
        ensureCreated("seek") {
            videoAnalytics?.reportPlaybackMetric("Conviva.playback_seek_started", seekToPos)
        }
    }

    /**
     * fatal selects FATAL, otherwise WARNING. The same error goes to the content analytics and,
     * when an ad is running, to its ad session, and is then logged with the current payloads.
     */
    override fun reportError(errorMessage: String, fatal: Boolean) {
        ensureCreated("reportError") {
            val sessionError = if (fatal) ConvivaSdkConstants.ErrorSeverity.FATAL else ConvivaSdkConstants.ErrorSeverity.WARNING

            videoAnalytics?.reportPlaybackError(errorMessage, sessionError)

            adSession?.reportAdError(errorMessage, sessionError)

            Logger2.error(
                TAG,
                ConvivaSessionException(
                    convivaErrorMessage = errorMessage,
                    isFatal = fatal,
                    convivaPayload = payload,
                    convivaAdPayload = adPayload
                ),
                "[reportError] #conviva"
            )
        }
    }


    // region @IMA Private functions

    private fun getRequiredContentMetadata(payload: ConvivaPayload): Map<String, Any> {
        // The player name comes from the live or VOD config value, while assetName, streamUrl,
        // viewerId and appVersion come straight from the payload.
        val metadata = HashMap<String, Any>()

        val isLive = payload.isLive

        val playerType =
            if (isLive) convivaConfig.playerTypeLive else convivaConfig.playerTypeVOD
        val assetName = payload.assetName
        val streamUrl = payload.streamUrl
        // A duration of -1 becomes "N/A"; for example, 1800 becomes "1800".
        val duration = payload.media.durationInSeconds
            .takeIf { duration -> duration != -1 }
            ?.toString()
            ?: "N/A"
        val viewerId = payload.viewerId
        val appVersion = payload.client.appVersion

        /* Required metadata */
        metadata["Conviva.isLive"] = isLive

        metadata["Conviva.playerName"] = playerType

        metadata["Conviva.assetName"] = assetName
        metadata["Conviva.streamUrl"] = streamUrl
        // Live content sends an empty duration whatever the payload holds; VOD sends the text
        // computed above.
        metadata["Conviva.duration"] = if (isLive) "" else duration
        metadata["Conviva.viewerId"] = viewerId
        metadata["Conviva.defaultResource"] = DEFAULT_RESOURCE
        metadata["appVersion"] = appVersion

        Logger2.logFormatted(TAG, "[getRequiredContentMetadata] #conviva; out: %s", metadata)
        return metadata
    }

    /**
     * Builds the custom content keys, all as strings. Most empty payload text becomes "N/A", but
     * an empty genre becomes "<empty>", and videoId, accessType and videoInitialized are sent as
     * they are.
     */
    private fun getCustomContentMetadata(payload: ConvivaPayload): Map<String, String> {
        val metadata = HashMap<String, String>()

        val videoId = payload.media.videoId
        val isLive = payload.isLive
        val accessType = payload.client.accessType
        val videoInitialized = payload.client.videoInitialized

        val playerVendor =
            if (isLive) convivaConfig.playerVendorLive else convivaConfig.playerVendorVOD
        // playerVersion follows the live/VOD split, while the "version" key below always holds the
        // SDK version.
        val playerVersion =
            if (isLive) AppContextUtils.getSdkVersion(context) else "4.10.71.2"
        val product = convivaConfig.product
        val brand = payload.media.brand.ifEmpty { "N/A" }
        val deviceId = context.getDeviceID()
        val geoStation = payload.client.geoStation.ifEmpty { "N/A" }
        val playbackDevice = context.getDevice()
        val videoType = payload.media.videoType.ifEmpty { "N/A" }
        val genre = payload.media.genre.ifEmpty { "<empty>" }
        val pubDate = payload.media.pubDate.ifEmpty { "N/A" }
        val show = payload.media.show.ifEmpty { "N/A" }
        val episodeTitle = payload.media.episodeTitle.ifEmpty { "N/A" }
        val episodeNumber = payload.media.episodeNumber.ifEmpty { "N/A" }
        val rating = payload.media.rating.ifEmpty { "N/A" }
        val season = payload.media.season.ifEmpty { "N/A" }
        val stitchVendor = convivaConfig.getStitchVendor(playerVendor)
        val stitchType = convivaConfig.stitchType
        val streamProtocol = convivaConfig.streamProtocol
        val streamType = payload.streamType.ifEmpty { "N/A" }
        // -1 means no start position and becomes "N/A"; 90 becomes "90".
        val playbackStartPos = payload.client.playbackStartPositionInSeconds
            .takeIf { startPos -> startPos != -1 }
            ?.toString()
            ?: "N/A"
        val deviceType = context.connectionType
        // Booleans are sent as the text "True" or "False".
        val mutedVideoStart = if (payload.client.mutedVideoStart) "True" else "False"
        val mvpd = payload.client.mvpd.ifEmpty { "N/A" }
        val entitlement = payload.media.entitlement.ifEmpty { "N/A" }
        val profile = payload.client.profile.ifEmpty { "N/A" }
        val tmsShowId = payload.media.tmsShowId.ifEmpty { "N/A" }
        val audioLanguage = payload.client.language.ifEmpty { "N/A" }
        val ccLanguage = payload.client.ccLanguage.ifEmpty { "N/A" }
        val appSessionId = CloudpathShared.appSessionId
        val cloudpathSdkVersion = AppContextUtils.getSdkVersion(context)
        val syndicator = payload.client.syndicator.ifEmpty { "N/A" }

        metadata["playerVendor"] = playerVendor
        metadata["playerVersion"] = playerVersion
        metadata["accessType"] = accessType
        metadata["product"] = product

        metadata["brand"] = brand

        metadata["deviceId"] = deviceId
        metadata["geostation"] = geoStation
        metadata["playbackDevice"] = playbackDevice
        metadata["videoType"] = videoType
        metadata["genre"] = genre
        metadata["pubDate"] = pubDate
        metadata["videoId"] = videoId

        metadata["show"] = show

        metadata["episodeTitle"] = episodeTitle
        metadata["episodeNumber"] = episodeNumber
        metadata["rating"] = rating
        metadata["season"] = season
        metadata["stitchVendor"] = stitchVendor
        metadata["stitchType"] = stitchType
        metadata["streamProtocol"] = streamProtocol
        metadata["streamType"] = streamType
        metadata["playbackStartPosition"] = playbackStartPos
        metadata["connectionType"] = deviceType
        metadata["videoInitialized"] = videoInitialized
        metadata["mutedVideoStart"] = mutedVideoStart
        metadata[KEY_FROM_BACKGROUND] = if (isFromBackground) "True" else "False"
        // preFetched is always reported as "False".
        metadata["preFetched"] = "False"
        metadata["entitlement"] = entitlement

        metadata["mvpd"] = mvpd
        metadata["profile"] = profile
        metadata["tmsShowID"] = tmsShowId

        /* Conviva Custom metadata for Audio Language */
        metadata["language"] = audioLanguage

        /* Conviva Custom metadata for ccLanguage */
        metadata["ccLanguage"] = ccLanguage

        // only added when an app session id is available
        if (!appSessionId.isNullOrEmpty()) {
            metadata["appSessionId"] = appSessionId
        }

        /* Conviva Custom metadata for syndicator */
        metadata["syndicator"] = syndicator

        metadata["version"] = cloudpathSdkVersion

        return metadata
    }

    /**
     * Builds the required ad keys, deciding live-ness from contentType. The ad title is sent as
     * the asset name. An ad duration of -1 becomes "N/A", and unlike content, live ads keep their
     * duration. The ad system, technology and slate flag are fixed values.
     */
    private fun getRequiredAdMetadata(
        contentType: String,
        payload: ConvivaPayload,
        adPayload: ConvivaAdPayload
    ): Map<String, Any> {
        val metadata = HashMap<String, Any>()

        val isLive = "Live" == contentType
        val adMetadata = adPayload.metadata

        val player =
            if (isLive) convivaConfig.playerTypeLive else convivaConfig.playerTypeVOD
        val adTitle = adPayload.adTitle.ifEmpty { "N/A" }
        val assetName = payload.assetName
        val adAssetDuration = adPayload.adDurationInSeconds
            .takeIf { duration -> duration != -1 }
            ?.toString()
            ?: "N/A"
        val viewerId = payload.viewerId
        // appVersion here comes from AppContextUtils, whereas content metadata takes it from the
        // payload's client.
        val appVersion = AppContextUtils.getAppVersion(context)
        val podPosition = adPayload.adBreakType.ifEmpty { "N/A" }
        val adId = adPayload.adId.ifEmpty { "N/A" }
        val mediaFileApiFramework = adMetadata.mediaFileApiFramework.ifEmpty { "N/A" }
        val vendor =
            if (isLive) convivaConfig.playerVendorLive else convivaConfig.playerVendorVOD
        val stitchVendor = convivaConfig.getStitchVendor(vendor)
        val firstAdSystem =
            adMetadata.firstAdSystem.ifEmpty { "N/A" }
        val firstAdId = adMetadata.firstAdId.ifEmpty { "N/A" }
        val firstCreativeId =
            adMetadata.firstCreativeId.ifEmpty { "N/A" }

        /* Required metadata */
        metadata["Conviva.playerName"] = player
        metadata["Conviva.assetName"] = adTitle
        metadata["Conviva.streamUrl"] = payload.streamUrl
        metadata["Conviva.isLive"] = isLive
        metadata["Conviva.duration"] = adAssetDuration
        metadata["Conviva.viewerId"] = viewerId
        metadata["Conviva.defaultResource"] = DEFAULT_RESOURCE
        metadata["appVersion"] = appVersion
        // The position is derived from the break type by CloudpathShared.convivaPodPosition.
        // c3.ad.type repeats the raw break type for VOD and is "N/A" for live.
        metadata["c3.ad.position"] = CloudpathShared.convivaPodPosition(podPosition)
        metadata["c3.ad.type"] = if (isLive) "N/A" else podPosition
        metadata["c3.ad.id"] = adId
        metadata["c3.ad.system"] = "Freewheel"
        metadata["c3.ad.technology"] = "Server Side Ad"
        metadata["c3.ad.mediaFileApiFramework"] = mediaFileApiFramework
        metadata["c3.ad.adStitcher"] = stitchVendor
        metadata["c3.ad.isSlate"] = "False"
        metadata["c3.ad.firstAdSystem"] = firstAdSystem
        metadata["c3.ad.firstAdId"] = firstAdId
        metadata["c3.ad.firstCreativeId"] = firstCreativeId
        return metadata
    }

    /**
     * Builds the custom ad keys, all as strings. Empty ad fields become "N/A", and live content
     * reports c3.ad.unitName as "N/A".
     */
    private fun getCustomAdMetadata(
        contentType: String,
        payload: ConvivaPayload,
        adPayload: ConvivaAdPayload
    ): Map<String, String> {
        val metadata = HashMap<String, String>()

        val isLive = "Live" == contentType
        val isMutedVideoStart = payload.client.mutedVideoStart
        val isFromBackground = isFromBackground
        val deviceId = context.getDeviceID()
        val videoId = payload.media.videoId.ifEmpty { "N/A" }
        val streamUrl = payload.streamUrl
        val adMetadata = adPayload.metadata
        // The app session id comes from the payload's client, whereas content metadata reads
        // CloudpathShared.appSessionId; it is added only when not empty.
        val sessionId = payload.client.appSessionId
        val deviceType = context.connectionType
        val productType = convivaConfig.product
        // Brand comes from the config here, not from the media brand used in content metadata.
        val brand = convivaConfig.brandName
            .let {
                if (it.isNotEmpty())
                    convivaConfig.brandName
                else
                    "N/A"
            }
        val title = payload.media.episodeTitle.ifEmpty { "N/A" }
        val assetName = payload.media.show.ifEmpty { "N/A" }
        val cloudpathSDKVersion = AppContextUtils.getSdkVersion(context).ifEmpty { "N/A" }
        val videoType = payload.media.videoType.ifEmpty { "N/A" }
        val resellerName = adMetadata.resellerName.ifEmpty { "N/A" }
        val mrmResellerId = adMetadata.mrmResellerID.ifEmpty { "N/A" }
        val creativeName = adMetadata.creativeName.ifEmpty { "N/A" }
        val mrmCreativeId = adMetadata.mrmCreativeID.ifEmpty { "N/A" }
        val mrmCreativeRenditionId = adMetadata.mrmCreativeRenditionID.ifEmpty { "N/A" }
        val advertiserName = adMetadata.advertiserName.ifEmpty { "N/A" }
        val mrmSiteSectionId = adMetadata.mrmSiteSectionID.ifEmpty { "N/A" }
        // -1 becomes null, then "", then "N/A"; 30 becomes "30".
        val creativeDuration = adPayload.adDurationInSeconds
            .takeIf { it != -1 }
            ?.toString().orEmpty()
            .ifEmpty { "N/A" }
        val thirdPartyTagProvider = adMetadata.thirdPartyTagProvider.ifEmpty { "N/A" }
        val campaignName = adMetadata.campaignName.ifEmpty { "N/A" }
        val mrmCampaignId = adMetadata.mrmCampaignID.ifEmpty { "N/A" }
        val placementName = adMetadata.placementName.ifEmpty { "N/A" }
        val mrmPlacementId = adMetadata.mrmPlacementID.ifEmpty { "N/A" }
        val advertiserId = adMetadata.mrmAdvertiserID.ifEmpty { "N/A" }
        // falls back to the ad title when no advertiser category is set
        val category = adMetadata.advertiserCategory
            .ifEmpty {
                adPayload.adTitle
            }
            .ifEmpty { "N/A" }

        val dayPart = payload.media.dayPart.ifEmpty { "N/A" }
        val siteSection = adMetadata.siteSection.ifEmpty { "N/A" }
        val siteSectionTag = adMetadata.siteSectionTag.ifEmpty { "N/A" }
        val adBreakId = adPayload.adBreakId.ifEmpty { "N/A" }
        val adIndex = adPayload.adIndex
            .takeIf { it != -1 }
            ?.toString().orEmpty()
            .ifEmpty { "N/A" }
        val sequence = adMetadata.sequence.ifEmpty { "N/A" }
        val adUnitName = adMetadata.adUnit.ifEmpty { "N/A" }
        val category2 = "N/A"
        // c3.csid is always sent as an empty string.
        val csid = ""
        val classification = "N/A"

        metadata["deviceId"] = deviceId

        if (sessionId.isNotEmpty()) {
            metadata["appSessionId"] = sessionId
        }

        if (videoId.isNotEmpty()) {
            metadata["videoId"] = videoId
        }

        metadata["connectionType"] = deviceType
        metadata["product"] = productType

        metadata["brand"] = brand

        metadata["episodeTitle"] = title
        metadata["show"] = assetName
        metadata["version"] = cloudpathSDKVersion

        if (videoType.isNotEmpty()) {
            metadata["videoType"] = videoType
        }

        metadata["resellerName"] = resellerName
        metadata["mrmResellerID"] = mrmResellerId
        metadata["c3.ad.creativeName"] = creativeName
        metadata["c3.ad.creativeId"] = mrmCreativeId
        metadata["mrmCreativeRenditionID"] = mrmCreativeRenditionId
        metadata["c3.ad.advertiserName"] = advertiserName
        metadata["mrmSiteSectionID"] = mrmSiteSectionId
        metadata["c3.csid"] = csid
        metadata["creativeDuration"] = creativeDuration
        metadata["thirdPartyTagProvider"] = thirdPartyTagProvider
        metadata["c3.ad.campaignName"] = campaignName
        metadata["mrmCampaignID"] = mrmCampaignId
        metadata["placementName"] = placementName
        metadata["mrmPlacementID"] = mrmPlacementId
        metadata["c3.ad.advertiserId"] = advertiserId
        metadata["c3.ad.advertiserCategory"] = category
        metadata["c3.ad.dayPart"] = dayPart
        metadata["siteSection"] = siteSection
        metadata["siteSectionTag"] = siteSectionTag
        metadata["c3.ad.breakId"] = adBreakId
        metadata["c3.ad.sequence"] = sequence
        metadata["c3.ad.category"] = category2
        metadata["c3.ad.unitName"] =
            if (isLive) "N/A" else adUnitName

        // The external URL key is added only when the stored stream URL is not empty.
        if (streamUrl.isNotEmpty()) {
            metadata["externalVodurl"] = streamUrl
        }

        metadata[KEY_FROM_BACKGROUND] = if (isFromBackground) "True" else "False"

        if (isMutedVideoStart.toString().isNotEmpty()) {
            metadata["mutedVideoStart"] = if (isMutedVideoStart) "True" else "False"
        }

        val vendor =
            if (isLive) convivaConfig.playerVendorLive else convivaConfig.playerVendorVOD
        val stitchVendor = convivaConfig.getStitchVendor(vendor)

        // cloudpathSDKVersion holds a fixed version string, while "version" above holds the SDK
        // version from AppContextUtils.
        metadata["cloudpathSDKVersion"] = "4.10.71.2"
        metadata["stitchVendor"] = stitchVendor
        metadata["c3.ad.classification"] = classification

        Logger2.logFormatted(TAG, "[getCustomAdMetadata] out: %s", metadata)
        return metadata
    }

    // endregion

    // region @Internal extensions

    @Suppress("ReturnCount", "TooGenericExceptionCaught")
    private fun <T> ensureUncreated(
        name: String,
        fallback: T,
        block: () -> T
    ): T {
        // Runs block only when the client is initialised and no session exists. Otherwise, or if
        // block throws, fallback is returned and the error is dropped; createConvivaSession passes
        // -1.
        try {
            if (!initialized.get()) {
                return fallback
            }
            if (sessionCreated.get()) {
                return fallback
            }

            return block()
        } catch (e: Throwable) {
            return fallback
        }
    }

    /**
     * Runs block only when the client is initialised and a session exists; otherwise the call is
     * silently skipped. Any throwable from block is caught, so a reporting failure doesn't reach
     * the caller.
     */
    @Suppress("ReturnCount", "TooGenericExceptionCaught")
    private fun ensureCreated(name: String, block: () -> Unit) {
        try {
            if (!initialized.get()) {
                return
            }
            if (!sessionCreated.get()) {
                return
            }

            block()
        } catch (e: Throwable) {
            // failures while reporting are ignored
        }
    }

    // endregion
}
