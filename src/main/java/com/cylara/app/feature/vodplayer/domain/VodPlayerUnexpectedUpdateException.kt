/*
 * An exception that carries only a message, with no cause or extra fields.
 */
package com.cylara.app.feature.vodplayer.domain

class VodPlayerUnexpectedUpdateException(message: String) : Exception(message)
