/*
 * A validation exception carrying the Vod through an override of the parent's vod property.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

data class VodMvpdPickerNeededException(override val vod: Vod): VodValidationException()
