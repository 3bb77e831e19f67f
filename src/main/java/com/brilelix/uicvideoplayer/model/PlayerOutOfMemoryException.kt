/*
 * Player error for out-of-memory failures, optionally wrapping a cause.
 */
package com.brilelix.uicvideoplayer.model

class PlayerOutOfMemoryException : PlayerException {
    constructor() : super()
    constructor(cause: Throwable?) : super(cause)
}
