/*
 * Provides three RxJava schedulers, each backed by its own single-thread executor. Work on one
 * scheduler runs one task at a time in submission order. Work on different schedulers can still
 * run in parallel.
 */
package com.cylara.cpc.player.reactive

import com.cylara.lib.kotlin.thread.CustomThreadFactory
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

internal object PlayerSchedulers {

    @JvmStatic
    val ads: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor(
        CustomThreadFactory(name = "ads")
    ))

    @JvmStatic
    val analytics: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor(
        CustomThreadFactory(name = "analytics")
    ))

    @JvmStatic
    val manifest: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor(
        CustomThreadFactory(name = "manifest")
    ))
}
