/*
 * A plain Exception subclass that stores just the given message string.
 */
package com.cylara.app.feature.vodplayer.domain

class VodWatchProgressOftenRequestsException(message: String) : Exception(message)
