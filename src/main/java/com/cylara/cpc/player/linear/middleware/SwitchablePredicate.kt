/*
 * Holds an on/off flag that starts on and answers a callback-name check with it, logging each
 * rejection. It can turn off at once or after a cancellable one-second delay on the UI scheduler.
 */
package com.cylara.cpc.player.linear.middleware

import com.cylara.lib.logger.Logger2
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class SwitchablePredicate(private val uiScheduler: Scheduler) : (String) -> Boolean {

    private var scheduled: Disposable? = null
    private var enabled = true

    fun scheduleDisable(caller: String) {
        Logger2.info("LinearPlayerSwFilter", "[predicate.scheduleDisable] caller: '%s'", caller)
        // Any pending delayed disable is cancelled first, so repeated calls restart the one-second
        // wait rather than stacking.
        scheduled?.dispose()
        // For example, a background pause at 0 ms followed by enable at 400 ms disposes this task,
        // and forwarding stays on. With no enable, the flag turns off at 1000 ms.
        scheduled = uiScheduler.scheduleDirect({ disable("scheduleDisable") }, 1000L, TimeUnit.MILLISECONDS)
    }

    fun enable(caller: String) {
        Logger2.info("LinearPlayerSwFilter", "[predicate.enable] caller: '%s'", caller)
        // Cancelling the pending disable stops a delayed switch-off from overriding this enable.
        scheduled?.dispose()
        enabled = true
    }

    fun disable(caller: String) {
        Logger2.info("LinearPlayerSwFilter", "[predicate.disable] caller: '%s'", caller)
        enabled = false
    }

    /**
     * The caller name is used only in the warning log and does not affect the result.
     */
    override fun invoke(caller: String): Boolean = enabled.also { result ->
        if (!result) Logger2.warn("LinearPlayerSwFilter", "[%s] rejected (filtering out)", caller)
    }
}
