package com.cylara.base.feature

import android.app.Activity
import android.content.Context

/**
 * A feature's part (its router, its analytics) built with a context; it reaches the screen in front
 * through the application's activity tracker.
 */
open class BaseFeature(protected val context: Context) : Feature {

    /** The screen in front, for the given feature; null when the application tracks none. */
    protected fun getActivityProvider(feature: Feature): ActivityProvider? =
        (context.applicationContext as? CurrentActivityProvider)?.let { ActivityProvider(it) }

    class ActivityProvider(private val provider: CurrentActivityProvider) {
        val activity: Activity? get() = provider.currentActivity
    }
}
