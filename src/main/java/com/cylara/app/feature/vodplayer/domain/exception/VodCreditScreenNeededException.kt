/*
 * A validation exception whose data-class equals and hashCode depend only on vod.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

data class VodCreditScreenNeededException(override val vod: Vod): VodValidationException() {

}
