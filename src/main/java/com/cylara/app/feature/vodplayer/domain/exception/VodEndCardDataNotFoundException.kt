/*
 * A response exception whose Playable is private, yet still counts in data-class equals and
 * toString.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Playable

data class VodEndCardDataNotFoundException(private val playable: Playable): VodResponseException()
