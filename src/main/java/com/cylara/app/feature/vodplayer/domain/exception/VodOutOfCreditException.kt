/*
 * A validation exception holding the Vod; its data-class copy() can swap in a different vod.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

data class VodOutOfCreditException(override val vod: Vod): VodValidationException()
