package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType

/** Tells when a rolling DVR playlist's EXT-X-MAP URI changed. */
interface MapTagUriChangeDetector {
    fun mapTagUriHasChanged(playlist: String, playlistType: PlaylistType?): Boolean

    fun getMapTagUri(playlistType: PlaylistType?): String
}
