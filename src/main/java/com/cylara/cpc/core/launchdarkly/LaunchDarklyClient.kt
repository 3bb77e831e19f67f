/*
 * Defines the feature-flag operations the manager relies on. These are typed lookups by flag key
 * that each take a fallback value, per-key listener registration and removal, and a release step.
 * One implementation forwards every call to the SDK client, and the other returns fallbacks and
 * ignores listeners.
 */
package com.cylara.cpc.core.launchdarkly

import com.google.gson.JsonElement
import com.launchdarkly.android.FeatureFlagChangeListener

interface LaunchDarklyClient {
    /**
     * Flushes and closes the underlying client.
     */
    fun release()

    fun boolVariation(flagKey: String, fallback: Boolean): Boolean

    fun intVariation(flagKey: String, fallback: Int): Int

    fun jsonVariation(flagKey: String, fallback: JsonElement): JsonElement

    fun stringVariation(flagKey: String, fallback: String?): String?

    fun registerFlagListener(flagKey: String, flagChangeListener: FeatureFlagChangeListener)

    fun unregisterFlagListener(flagKey: String, flagChangeListener: FeatureFlagChangeListener)

}
