/*
 * Receives playlists by type and returns the accumulated history for a type.
 */
package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType

interface FragmentUrlRewriter {
  fun receivePlaylist(playlist: String, playlistType: PlaylistType?)

  fun getPlaylistHistory(playlistType: PlaylistType?): String?
}
