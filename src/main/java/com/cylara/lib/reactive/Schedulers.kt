package com.cylara.lib.reactive

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/** Runs the action on the scheduler; the callers go on without waiting (a fire-and-forget step). */
fun Scheduler.execute(action: () -> Unit) {
    scheduleDirect(action)
}

/** Runs the action on the scheduler. */
fun Scheduler.schedule(action: () -> Unit): Disposable = scheduleDirect(action)

/** Hands the action to the scheduler; the caller goes on without it. */
fun Scheduler.dispatch(action: () -> Unit) {
    scheduleDirect(action)
}

/** Runs a callback's body on the scheduler (callbacks return at once). */
fun observe(scheduler: Scheduler, action: () -> Unit) {
    scheduler.scheduleDirect(action)
}
