/*
 * Adapts the LaunchDarkly SDK client to LaunchDarklyClient. Each lookup passes its key and
 * fallback straight to the SDK, so the SDK decides when the fallback is returned.
 */
package com.cylara.cpc.core.launchdarkly

import com.google.gson.JsonElement
import com.launchdarkly.android.FeatureFlagChangeListener
import com.launchdarkly.android.LDClient

class LaunchDarklyClientImpl(private val delegate: LDClient) : LaunchDarklyClient {
    /**
     * Flushes first so pending events are sent while the client is still open, then closes it; the
     * wrapper holds no state of its own.
     */
    override fun release() {
        delegate.flush()
        delegate.close()
    }

    override fun boolVariation(flagKey: String, fallback: Boolean): Boolean =
        delegate.boolVariation(flagKey, fallback)

    override fun intVariation(flagKey: String, fallback: Int): Int =
        delegate.intVariation(flagKey, fallback)

    override fun jsonVariation(flagKey: String, fallback: JsonElement): JsonElement =
        delegate.jsonVariation(flagKey, fallback)

    override fun stringVariation(flagKey: String, fallback: String?): String? =
        delegate.stringVariation(flagKey, fallback)

    /**
     * Listener calls are renamed onto the SDK's registerFeatureFlagListener and
     * unregisterFeatureFlagListener.
     */
    override fun registerFlagListener(flagKey: String, flagChangeListener: FeatureFlagChangeListener) =
        delegate.registerFeatureFlagListener(flagKey, flagChangeListener)

    override fun unregisterFlagListener(flagKey: String, flagChangeListener: FeatureFlagChangeListener) =
        delegate.unregisterFeatureFlagListener(flagKey, flagChangeListener)
}
