/*
 * Sealed parent of the player failures, so its subclasses must share this package and module.
 */
package com.cylara.app.feature.vodplayer.domain.exception

sealed class VodPlayerException : VodException()
