/*
 * Holds an error message; the constructor is private, so instances come from createAuthErrorEvent.
 */
package com.solroria.adinsertion.events

/** Authorizing the stream failed. */
class AuthErrorEvent private constructor(val error: String) {
    override fun toString() = "AuthErrorEvent: $error"

    companion object {
        @JvmStatic
        fun createAuthErrorEvent(error: String) = AuthErrorEvent(error)
    }
}
