/*
 * Abstract Runnable base whose subclasses supply write(), carrying a counter that starts at 1 and
 * that callers move up or down with no bound. A companion helper recursively deletes the Playlists
 * directory under the app's files directory.
 */
package com.solroria.adinsertion.exoplayer.util.filewriter

import android.content.Context
import java.io.File
import timber.log.Timber

abstract class FileWriter : Runnable {

    var counter: Int = 1
        private set

    fun incrementCounter() {
        counter += 1
    }

    fun decrementCounter() {
        counter -= 1
    }

    abstract fun write()

    companion object {
        var PARENT_DIRECTORY = "Playlists"
            private set

        // Deletion runs only when the directory exists. If deleteRecursively removes some files
        // but returns false, that is only logged at debug level.
        fun cleanParentDirectory(context: Context) {
            val cleaned: Boolean
            try {
                val rootDir = File(context.filesDir, FileWriter.PARENT_DIRECTORY)
                if (rootDir.exists()) {
                    cleaned = rootDir.deleteRecursively()
                    if (!cleaned) {
                        Timber.d("Unable to delete Playlists directory completely. Partial deletion may have succeeded!")
                    }
                }
            } catch (err: NullPointerException) {
                Timber.e(err, "Unable to clean out Playlists directory. Has the context object been altered?")
            }

        }
    }

}
