package com.cylara.lib.kotlin

/**
 * A thread-safe lazy value.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
