/*
 * A player exception wrapping the underlying cause; vodPlaylist is private but included in
 * data-class equality.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.VodPlaylist

data class VodGetPlaylistException(private val vodPlaylist: VodPlaylist,
                                   override val cause: Throwable
): VodPlayerException()
