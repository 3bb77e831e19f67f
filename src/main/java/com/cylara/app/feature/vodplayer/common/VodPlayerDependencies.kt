package com.cylara.app.feature.vodplayer.common

import com.cylara.utils.rx.SchedulerProvider
import okhttp3.OkHttpClient

/**
 * What the VOD player feature takes from the app's component.
 */
interface VodPlayerDependencies {
    fun httpClient(): OkHttpClient

    fun schedulerProvider(): SchedulerProvider
}
