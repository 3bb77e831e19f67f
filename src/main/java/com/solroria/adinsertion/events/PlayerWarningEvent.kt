package com.solroria.adinsertion.events

/** A warning of the player, with the throwable that caused it when there is one. */
class PlayerWarningEvent @JvmOverloads constructor(val warning: String, val error: Throwable? = null) {
    override fun toString() = "PlayerWarningEvent: $warning"

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(warning: String, error: Throwable? = null) = PlayerWarningEvent(warning, error)
    }
}
