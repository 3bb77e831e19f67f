package com.cylara.lib.kotlin

/** An unsynchronized lazy value (views and view models, read on the main thread). */
fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * A thread-safe lazy value.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
