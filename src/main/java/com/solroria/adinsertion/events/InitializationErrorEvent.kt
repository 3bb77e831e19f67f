/*
 * Carries an initialization error message; instances are built only through the companion create
 * factory.
 */
package com.solroria.adinsertion.events

class InitializationErrorEvent private constructor(val error: String) {
    companion object {
        fun create(error: String): InitializationErrorEvent {
            return InitializationErrorEvent(error)
        }
    }
}
