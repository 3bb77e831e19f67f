/*
 * Sealed root for player errors, with an optional message and cause.
 */
package com.brilelix.uicvideoplayer.model

sealed class PlayerException: Exception {
    constructor(): super()
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
