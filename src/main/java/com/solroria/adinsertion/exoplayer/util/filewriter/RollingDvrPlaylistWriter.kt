package com.solroria.adinsertion.exoplayer.util.filewriter

import android.content.Context
import java.io.File

/**
 * Writes a rolling DVR playlist (before or after its fragment URLs were rewritten) into the
 * app's Playlists/RollingDvr directory, one numbered file per playlist type and step.
 */
class RollingDvrPlaylistWriter(
    private val playlist: String,
    private val context: Context,
    private val playlistType: PlaylistType?,
    private val isBeforeRewrite: Boolean
) : FileWriter() {

    override fun write() = run()

    override fun run() {
        val dir = File(File(context.filesDir, PARENT_DIRECTORY), ROOT)
        dir.mkdirs()
        val kind = (playlistType?.name ?: "MEDIA").lowercase()
        val step = if (isBeforeRewrite) "original" else "rewritten"
        File(dir, "${kind}_${step}_${System.nanoTime()}.m3u8").writeText(playlist)
    }

    companion object {
        private const val ROOT = "RollingDvr"

        fun cleanRootDirectory(context: Context) {
            File(File(context.filesDir, PARENT_DIRECTORY), ROOT).deleteRecursively()
        }
    }
}
