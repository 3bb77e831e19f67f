package com.cylara.lib.reactive

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/**
 * Runs a block on a scheduler.
 */
object RxUtils {
    @JvmStatic
    fun runOn(scheduler: Scheduler, block: () -> Unit): Disposable = scheduler.scheduleDirect(block)
}

/**
 * Runs a block on a scheduler.
 */
object ReactiveUtils {
    @JvmStatic
    fun runOn(scheduler: Scheduler, block: () -> Unit): Disposable = scheduler.scheduleDirect(block)
}
