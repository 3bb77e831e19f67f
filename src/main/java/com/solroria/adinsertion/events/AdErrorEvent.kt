/*
 * Carries an ad error message; the private constructor leaves create as the only builder.
 */
package com.solroria.adinsertion.events

class AdErrorEvent private constructor(val error: String) {
    companion object {
        fun create(error: String): AdErrorEvent {
            return AdErrorEvent(error)
        }
    }
}
