/*
 * A response exception holding a private Playable, which is used only by the generated data-class
 * members.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Playable

data class VodPageAnalyticsNotFoundException(private val playable: Playable): VodResponseException()
