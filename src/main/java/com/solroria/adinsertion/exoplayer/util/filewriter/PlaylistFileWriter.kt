package com.solroria.adinsertion.exoplayer.util.filewriter

import android.content.Context
import java.io.File

/**
 * Writes a media playlist as received (original) or with its ads stitched into the app's
 * Playlists/Stitched directory, one numbered file per playlist.
 */
class PlaylistFileWriter(
    private val playlist: String,
    private val context: Context,
    private val isOriginal: Boolean
) : FileWriter() {

    override fun write() = run()

    override fun run() {
        val dir = File(File(context.filesDir, PARENT_DIRECTORY), ROOT)
        dir.mkdirs()
        val step = if (isOriginal) "original" else "stitched"
        File(dir, "${step}_${System.nanoTime()}.m3u8").writeText(playlist)
    }

    companion object {
        private const val ROOT = "Stitched"
    }
}
