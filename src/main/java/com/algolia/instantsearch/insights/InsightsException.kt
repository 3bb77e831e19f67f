package com.algolia.instantsearch.insights

/**
 * Thrown when Insights is used before it was set up.
 */
sealed class InsightsException(override val message: String) : Exception(message) {

    /**
     * The internal constructors mean only this module can throw these, while callers can still
     * catch them.
     */
    class IndexNotRegistered internal constructor() : InsightsException("You need to call Insights.register before Insights.shared")

    class NoUserToken internal constructor() : InsightsException("You need to set Insights.userToken first.")
}
