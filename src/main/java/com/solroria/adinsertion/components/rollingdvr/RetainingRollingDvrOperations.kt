/*
 * Delegates rolling DVR handling: detection uses HlsUtils.checkMediaSequence, and each update
 * feeds the playlist to the rewriter and returns its history.
 */
package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.components.ads.live.RollingDvrOperations
import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType
import com.solroria.androidadinsertion.util.HlsUtils

class RetainingRollingDvrOperations(private val fragmentUrlRewriter: FragmentUrlRewriter) : RollingDvrOperations {
  override fun isRollingDvr(playlist: String) = HlsUtils.checkMediaSequence(playlist)

  override fun updateDVRManifest(playlist: String, playlistType: PlaylistType?): String {
    this.fragmentUrlRewriter.receivePlaylist(playlist, playlistType)
    // A null history after receivePlaylist throws NullPointerException here.
    return this.fragmentUrlRewriter.getPlaylistHistory(playlistType)!!
  }
}
