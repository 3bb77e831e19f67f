/*
 * A player exception recording the PlayerState2 at the time of failure, and overriding cause with
 * the given Throwable.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.PlayerState2

data class VodCancelFailedException(val state: PlayerState2,
                                    override val cause: Throwable): VodPlayerException()
