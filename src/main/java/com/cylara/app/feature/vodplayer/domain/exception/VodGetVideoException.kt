/*
 * A player exception whose cause is the given Throwable; vodDetails is private, but equals and
 * toString still use it.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.VodDetails

data class VodGetVideoException(private val vodDetails: VodDetails,
                                override val cause: Throwable): VodPlayerException()
