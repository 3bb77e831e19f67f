package com.cylara.lib.kotlin.action

/**
 * Holds one action to be run later: post keeps it (replacing one held before), perform runs it once
 * and forgets it.
 */
class PendingAction {
    private var action: (() -> Unit)? = null

    @Synchronized
    fun post(action: () -> Unit) {
        this.action = action
    }

    fun perform() {
        val pending = synchronized(this) { action.also { action = null } }
        pending?.invoke()
    }
}
