/*
 * A validation exception that overrides vod; two instances are equal when their vod values are
 * equal.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

data class VodForkScreenNeededException(override val vod: Vod): VodValidationException()
