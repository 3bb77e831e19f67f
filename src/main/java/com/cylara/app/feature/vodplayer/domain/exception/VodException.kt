/*
 * A sealed base exception with no message or cause; its direct subclasses are fixed at compile
 * time.
 */
package com.cylara.app.feature.vodplayer.domain.exception

sealed class VodException: Exception()
