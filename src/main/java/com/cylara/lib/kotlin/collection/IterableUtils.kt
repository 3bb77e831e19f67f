package com.cylara.lib.kotlin.collection

/**
 * Iteration that goes on past a failing element.
 */
object IterableUtils {
    /**
     * Runs block on every element; an element whose block throws is handed to onError with the
     * throwable, and the others still run.
     */
    @JvmStatic
    fun <T> forEachSafely(iterable: Iterable<T>, block: (T) -> Unit, onError: (T, Throwable) -> Unit) {
        for (item in iterable) {
            try {
                block(item)
            } catch (e: Throwable) {
                onError(item, e)
            }
        }
    }
}
