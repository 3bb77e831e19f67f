package com.cylara.lib.kotlin.action

/**
 * Actions held until their moment: add queues one, runAll runs the queued ones in order and
 * forgets them, so each runs once.
 */
class ActionQueue {
    private val actions = ArrayList<() -> Unit>()

    @Synchronized
    fun add(action: () -> Unit) {
        actions.add(action)
    }

    fun runAll() {
        val pending = synchronized(this) { ArrayList(actions).also { actions.clear() } }
        pending.forEach { it() }
    }
}
