/*
 * Gives the player static, process-wide access to feature flags, with one hard-coded key and
 * default per accessor. Every accessor goes through ensureInstance, which wraps the SDK client on
 * first use and caches the wrapper in a volatile field. If the SDK throws LaunchDarklyException,
 * ensureInstance returns the shared noop client instead, so accessors yield their defaults rather
 * than failing. releaseSilent flushes and closes the cached wrapper and clears it, after which the
 * next lookup builds a new wrapper.
 */
package com.cylara.cpc.core.launchdarkly

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.launchdarkly.android.FeatureFlagChangeListener
import com.launchdarkly.android.LDClient
import com.launchdarkly.android.LaunchDarklyException
import com.cylara.lib.logger.Logger2

object LaunchDarklyManager {

    private const val TAG = "GoodPlayer-LaunchDarklyManager"

    /**
     * Cached wrapper; volatile so the unlocked null check in ensureInstance sees the value written
     * under the lock or cleared by releaseSilent.
     */
    @Volatile
    private var mInstance: LaunchDarklyClient? = null
    /**
     * Shared inert client; it is never stored in mInstance, so a failed lookup does not stop later
     * calls from retrying the SDK.
     */
    private val noopInstance: LaunchDarklyClient = LaunchDarklyClientNoop()

    // <editor-fold desc="Player keys">
    @JvmStatic
    fun getPlayerLoadControl(fallback: HashMap<*,*>?): JsonObject? {
        // HashMap.toString gives text like {a=1}. Gson's lenient parser accepts '=' between name
        // and value, so {maxBuffer=50000} becomes {"maxBuffer":50000}. Without a configured map
        // the fallback is JSON null, and no custom load control is given unless the flag has one.
        val fallbackStr = fallback.toString()
        val playerControl: JsonElement = JsonParser().parse(fallbackStr)
        val flag = ensureInstance().jsonVariation("player-control", playerControl)
        // A flag value that is not an object, such as a string or array, is ignored in favour of
        // the parsed fallback, which becomes null when that is not an object either.
        return if (flag is JsonObject) flag else playerControl as? JsonObject
    }

    @JvmStatic
    fun getAccessMetadata(fallback: Boolean?): Boolean {
        // A null fallback is treated as false.
        return ensureInstance().boolVariation("access-metadata", fallback ?: false)
    }

    @JvmStatic
    fun optimizeDripFeeding(): Boolean {
        return ensureInstance().boolVariation("optimize-drip-feeding", false)
    }

    @JvmStatic
    fun useDripFeedingLoadControl(): Boolean {
        return ensureInstance().boolVariation("use-player-drip-feeding", false)
    }

    @JvmStatic
    fun limitVideoSizeOnMultipleDroppedFrames(): Boolean {
        return ensureInstance().boolVariation("limit-video-size-on-multiple-dropped-frames", false)
    }

    @JvmStatic
    fun limitBitrateBasedOnConnection(): Boolean {
        return ensureInstance().boolVariation("limit-bitrate-based-on-connection", false)
    }

    @JvmStatic
    val scaleUpFactor: Int
        get() {
            return ensureInstance().intVariation("player-scale-up-factor", 1)
        }

    @JvmStatic
    val isPrefetchEnabled: Boolean
        get() {
            return ensureInstance().boolVariation("enable-pre-fetch", false)
        }

    @JvmStatic
    val prefetchCacheExpiryInSeconds: Int
        get() {
            return ensureInstance().intVariation("pre-fetch-cache-expiry", 60)
        }

    @JvmStatic
    val prefetchCacheCapacity: Int
        get() {
            return ensureInstance().intVariation("pre-fetch-cache-capacity", 10)
        }

    @JvmStatic
    val isPlaybackSpeedThrottlingEnabled: Boolean
        get() {
            return ensureInstance().boolVariation("player-throttle-speed-enabled", false)
        }

    @JvmStatic
    val playerThrottleSpeedOnLowBuffer: Float
        get() {
            // The flag is a whole-number percentage divided by 100; for example 50 gives 0.5f, and
            // the default 80 gives 0.8f.
            return (ensureInstance().intVariation("player-throttle-speed-on-low-buffer", 80) / 100f)
        }

    @JvmStatic
    val playerThrottleRemainingBufferThresholdMs: Long
        get() {
            // The flag is read as an Int and widened to Long; the default is 10000 ms.
            return ensureInstance().intVariation("player-throttle-speed-buffer-threshold", 10000).toLong()
        }

    @JvmStatic
    val playerThrottleGracePeriodMs: Long
        get() {
            return ensureInstance().intVariation("player-throttle-speed-grace-period", 10000).toLong()
        }

    @JvmStatic
    fun allowSwitchingToPlaymakerStreams(): Boolean {
        return ensureInstance().boolVariation("playmaker-allow-switching-streams", false)
    }

    @JvmStatic
    fun registerSwitchingToNationalStreamListener(listener: FeatureFlagChangeListener?) {
        // listener!! throws NullPointerException for a null listener before anything is
        // registered.
        ensureInstance().registerFlagListener("playmaker-allow-switching-streams", listener!!)
    }

    @JvmStatic
    fun unregisterSwitchingToNationalStreamListener(listener: FeatureFlagChangeListener?) {
        ensureInstance().unregisterFlagListener("playmaker-allow-switching-streams", listener!!)
    }

    @JvmStatic
    val isBionicPlayerEnabled: Boolean
        get() {
            return ensureInstance().boolVariation("enable-bionic-player", false)
        }

    @JvmStatic
    val bionicCsidOverride: String?
        get() {
            // Returns an empty string, not null, when the flag cannot be read.
            return ensureInstance().stringVariation("bionic_csid_override", "")
        }

    @JvmStatic
    val sportsPid: String?
        get() {
            return ensureInstance().stringVariation("playmaker-nbc-sports-pid-to-play", "")
        }

    @JvmStatic
    val playmakerLeapPollingRate: Int
        get() {
            return ensureInstance().intVariation("playmaker-leap-polling-rate", 60)
        }

    @JvmStatic
    val isOneTrustEnabled: Boolean
        get() {
            return ensureInstance().boolVariation("do-not-sell", false)
        }

    @JvmStatic
    fun isAmazonHeaderBiddingEnabled(): Boolean {
        return ensureInstance().boolVariation("amazon_header_bidding", false)
    }

    @JvmStatic
    fun maxProgramBoundaryFrequencySec(): Int {
        // The flag default is -1.
        return ensureInstance().intVariation("max_program_boundary_frequency_sec", -1)
    }

    @JvmStatic
    fun skipReportingProgramBoundaryWithSameTmsIds(): Boolean {
        return ensureInstance().boolVariation("skip_reporting_program_boundary_with_same_tms_ids", false)
    }
    
    @JvmStatic
    fun enableDatadogNetworkLogs(): Boolean {
        return ensureInstance().boolVariation("enable_datadog_network_logs", false)
    }

    @JvmStatic
    fun enableLogcatLogs(): Boolean {
        return ensureInstance().boolVariation("enable_logcat_logs", false)
    }

    @JvmStatic
    fun enableDatadogLogs(): Boolean {
        // Unlike the other logging flags, this one defaults to true, so Datadog logging stays on
        // when flags cannot be read.
        return ensureInstance().boolVariation("enable_datadog_logs", true)
    }

    @JvmStatic
    fun datadogVerbosityLevel(): Int {
        return ensureInstance().intVariation("datadog_verbosity_level", 6)
    }

    @JvmStatic
    fun datadogSetMpId(): Boolean {
        return ensureInstance().boolVariation("datadog_set_mp_id", false)
    }


    // </editor-fold desc="Player keys">

    /**
     * Releases the LaunchDarkly client and clears the instance.
     */
    @Synchronized
    fun releaseSilent() {
        Logger2.debug(TAG, "[releaseSilent] #ld; mInstance: %s", mInstance)
        try {
            mInstance?.release() // Flush inner
            mInstance = null
        } catch (t: Throwable) {
            // Any Throwable is logged and swallowed, so callers never see a failure from release.
            Logger2.error(TAG, t, "[releaseSilent] #ld; failed: %s", t)
        }
    }

    // <editor-fold desc="Private">
    private fun ensureInstance(): LaunchDarklyClient {
        // Fast path: once a wrapper exists, lookups skip the lock.
        if (mInstance == null) {
            synchronized(LaunchDarklyManager::class.java) {
                try {
                    // LDClient.get() returns the SDK's existing client and throws
                    // LaunchDarklyException when that client is not available.
                    val launchDarklyInstance: LDClient = LDClient.get()
                    mInstance = LaunchDarklyClientImpl(launchDarklyInstance)
                } catch (e: LaunchDarklyException) {
                    e.printStackTrace()
                    Logger2.error(
                        TAG, e, "unable to get LaunchDarkly " +
                                "instance, will use fallback value"
                    )
                    // The noop client is returned without being cached, so each later lookup tries
                    // LDClient.get() again.
                    return noopInstance
                }
            }
        }
        // Reads the volatile field again; the noop client covers the case where releaseSilent
        // cleared it after the check above.
        return mInstance ?: noopInstance
    }
    // </editor-fold desc="Private">
}
