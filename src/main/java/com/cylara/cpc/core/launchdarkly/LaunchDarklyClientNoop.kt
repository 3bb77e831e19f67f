/*
 * Stands in when no SDK client can be obtained. Every lookup returns the caller's fallback
 * unchanged, and listener registration, removal and release do nothing, so callers keep working
 * with their defaults.
 */
package com.cylara.cpc.core.launchdarkly

import com.google.gson.JsonElement
import com.launchdarkly.android.FeatureFlagChangeListener

class LaunchDarklyClientNoop : LaunchDarklyClient {
    override fun release() {
        // no-op
    }

    override fun boolVariation(flagKey: String, fallback: Boolean): Boolean = fallback

    override fun intVariation(flagKey: String, fallback: Int): Int = fallback

    override fun jsonVariation(flagKey: String, fallback: JsonElement): JsonElement = fallback

    override fun stringVariation(flagKey: String, fallback: String?): String? = fallback

    /**
     * Registered listeners are dropped, so they are never called.
     */
    override fun registerFlagListener(
        flagKey: String,
        flagChangeListener: FeatureFlagChangeListener
    ) = Unit

    override fun unregisterFlagListener(
        flagKey: String,
        flagChangeListener: FeatureFlagChangeListener
    ) = Unit
}
