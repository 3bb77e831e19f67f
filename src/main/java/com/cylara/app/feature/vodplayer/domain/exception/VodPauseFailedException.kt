/*
 * A player exception where vod is a plain property, not an override, and cause overrides
 * Throwable's cause.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

data class VodPauseFailedException(val vod: Vod,
                                   override val cause: Throwable): VodPlayerException()
