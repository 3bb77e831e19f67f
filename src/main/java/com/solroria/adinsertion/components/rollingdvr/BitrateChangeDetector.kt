package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType
import com.solroria.androidadinsertion.model.leap.FragSchema

/** Tells when a rolling DVR playlist switched to another bitrate. */
interface BitrateChangeDetector {
    fun bitrateHasChanged(playlist: String, playlistType: PlaylistType?, fragSchema: FragSchema): Boolean

    fun getBitrate(playlistType: PlaylistType?): List<String>?
}
