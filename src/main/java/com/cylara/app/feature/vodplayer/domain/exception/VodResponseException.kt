/*
 * Sealed parent of the response failures, such as VodPlayerDataNotFoundException.
 */
package com.cylara.app.feature.vodplayer.domain.exception

sealed class VodResponseException : VodException()
