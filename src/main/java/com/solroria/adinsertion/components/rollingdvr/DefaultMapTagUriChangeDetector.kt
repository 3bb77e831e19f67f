package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType
import timber.log.Timber

/**
 * One implementation of the [MapTagUriChangeDetector] interface
 */
class DefaultMapTagUriChangeDetector : MapTagUriChangeDetector {
    private var lastVideMapTagUri = ""
    private var lastAudioMapTagUri = ""

    /**
     * Checks to see if the audio mapTagUri is different from the audio mapTagUri on the previous playlist
     *
     * @param mapTagUri A uri which may be different
     *
     */
    private fun hasAudioMapTagUriChanged(mapTagUri: String): Boolean {
        var mapTagUriHasChanged = true
        if (lastAudioMapTagUri == mapTagUri) {
            mapTagUriHasChanged = false
        } else {
            lastAudioMapTagUri = mapTagUri
        }
        return mapTagUriHasChanged
    }

    /**
     * Checks to see if the video mapTagUri is different from the video mapTagUri on the previous playlist
     *
     * @param mapTagUri A uri which may be different
     *
     */
    private fun hasVideoMapTagUriChanged(mapTagUri: String): Boolean {
        var mapTagUriHasChanged = true
        if (lastVideMapTagUri == mapTagUri) {
            mapTagUriHasChanged = false
        } else {
            lastVideMapTagUri = mapTagUri
        }
        return mapTagUriHasChanged
    }

    /**
     * Checks to see if the mapTagUri has changed given the playlist and playlistType
     *
     * @param playlist The playlist which may contain a new mapTagUri. Playlist can
     * be video or audio
     * @param playlistType The type of playlist
     *
     * @return True if the playlist has changed mapTagUri. False otherwise
     */
    override fun mapTagUriHasChanged(playlist: String, playlistType: PlaylistType?): Boolean {

        playlist.split("\n").forEach { line ->
            if (line.contains("EXT-X-MAP:URI")) {
                when (playlistType) {
                    PlaylistType.AUDIO -> {
                        return hasAudioMapTagUriChanged(line)
                    }
                    PlaylistType.VIDEO -> {
                        return hasVideoMapTagUriChanged(line)
                    }
                    else -> {}
                }
                Timber.d("Unable to handle playlistType %s... defaulting to last tracked video map tag uri!", playlistType)
                return hasVideoMapTagUriChanged(line)
            }
        }
        return false
    }

    /**
     * Retrieves the mapTagUri based on the playlistType
     */
    override fun getMapTagUri(playlistType: PlaylistType?): String {
        when (playlistType) {
            PlaylistType.VIDEO -> {
                return lastVideMapTagUri
            }
            PlaylistType.AUDIO -> {
                return lastAudioMapTagUri
            }
            else -> {}
        }

        Timber.d("Unable to handle playlistType: %s... returning last tracked video map tag uri!", playlistType)
        return lastVideMapTagUri
    }
}
