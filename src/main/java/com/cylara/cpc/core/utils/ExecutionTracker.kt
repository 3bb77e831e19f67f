/*
 * Measures elapsed milliseconds between paired start and end calls for each key, using one shared
 * synchronized map and logging through Timber.
 */
package com.cylara.cpc.core.utils

import timber.log.Timber
import java.util.Collections

class ExecutionTracker(val cache: MutableMap<String, Long>) {
    companion object {
        val instance = ExecutionTracker(Collections.synchronizedMap(LinkedHashMap()))

        fun start(key: String) {
            instance.cache[key] = System.currentTimeMillis()
        }

        fun end(key: String) {
            // An end with no matching start logs nothing, and a repeated start overwrites the
            // earlier time.
            instance.cache.remove(key)?.let { startTime ->
                Timber.d("${Thread.currentThread().name} thread took: ${System.currentTimeMillis() - startTime}ms for: $key")
            }
        }
    }
}
