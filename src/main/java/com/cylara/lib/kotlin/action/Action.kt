package com.cylara.lib.kotlin.action

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-time action: the block bound to it runs on the first perform() only; later performs do
 * nothing.
 */
class Action {
    private val performed = AtomicBoolean(false)
    private var block: () -> Unit = {}

    fun bind(block: () -> Unit): Action {
        this.block = block
        return this
    }

    fun perform() {
        if (performed.compareAndSet(false, true)) {
            block()
        }
    }
}
