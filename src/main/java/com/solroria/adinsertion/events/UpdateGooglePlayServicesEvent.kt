package com.solroria.adinsertion.events

/**
 * Carries a warning and an optional throwable. source is null when built with the one-argument
 * create.
 */
class UpdateGooglePlayServicesEvent(val warning: String, val source: Throwable?) {

    override fun toString(): String {
        // The prefix text differs from the class name, so logs show "UpdateGoogleServicesEvent".
        return "UpdateGoogleServicesEvent: $warning"
    }

    companion object {
        /**
         * Create an event with the specified warning message
         * @param warning the warning message to include
         * @return the new UpdateGooglePlayServicesEvent
         */
        fun create(warning: String): UpdateGooglePlayServicesEvent
        = UpdateGooglePlayServicesEvent(warning, null)

        /**
         * Create an event with the specified warning message and throwable
         * @param warning The warning message to include
         * @param source The throwable to include
         * @return The new UpdateGooglePlayServicesEvent
         */
        fun create(warning: String, source: Throwable): UpdateGooglePlayServicesEvent
        = UpdateGooglePlayServicesEvent(warning, source)
    }
}
