/*
 * Builds threads for an executor, each named after the factory's name plus a counter starting at 1
 * (for example worker-1, then worker-2), daemon unless told otherwise.
 */
package com.cylara.lib.kotlin.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes numbered daemon threads named after [name]. */
class CustomThreadFactory(private val name: String, private val daemon: Boolean = true) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$name-${count.incrementAndGet()}").also { it.isDaemon = daemon }
}
