/*
 * Sealed parent of the validation failures, each of which must expose the Vod it concerns.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

sealed class VodValidationException : VodException() {
    abstract val vod: Vod
}
