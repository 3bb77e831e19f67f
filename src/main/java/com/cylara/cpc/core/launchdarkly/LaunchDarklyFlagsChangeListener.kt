/*
 * Callback that receives a list of flag keys in one call.
 */
package com.cylara.cpc.core.launchdarkly

interface LaunchDarklyFlagsChangeListener {
    fun onFlagsChange(flagKey: List<String>)
}
