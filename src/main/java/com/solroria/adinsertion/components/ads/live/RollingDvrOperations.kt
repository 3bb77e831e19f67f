/*
 * Contract to detect rolling-DVR playlists and rebuild a DVR manifest, with playlist type
 * optional.
 */
package com.solroria.adinsertion.components.ads.live

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType

@Suppress("unused")
interface RollingDvrOperations {

    fun isRollingDvr(playlist: String): Boolean

    fun updateDVRManifest(playlist: String, playlistType: PlaylistType?): String

}
