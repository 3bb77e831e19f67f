package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType
import com.solroria.androidadinsertion.model.leap.FragSchema
import timber.log.Timber
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * One implementation of the [BitrateChangeDetector] interface
 */
class DefaultBitrateChangeDetector : BitrateChangeDetector {

    private var lastVideoPlaylist: String? = null
    private var lastVideoBitrate: List<String>? = null

    private var lastAudioPlaylist: String? = null
    private var lastAudioBitrate: List<String>? = null

    /**
     * Helper method to be used during bitrate change detection.
     *
     * Checks to see if the two lists are equal while ignoring order
     */
    private fun listEqualsIgnoreOrder(list1: List<String>?, list2: List<String>?): Boolean {
        return list1?.toHashSet() == list2?.toHashSet()
    }

    /**
     * Bitrate is only checked on each unique playlist
     *
     * @param playlist The playlist which may contain a bitrate change
     * @param fragSchema The FragSchema needed to parse out the bitrate
     */
    private fun hasVideoBitrateChanged(playlist: String, fragSchema: FragSchema): Boolean {
        var bitrateIsDifferent = true
        if (lastVideoPlaylist == null) {
            lastVideoPlaylist = playlist
            lastVideoBitrate = extractBitrate(playlist, fragSchema)
        } else {
            val currentBitrate = extractBitrate(playlist, fragSchema)
            if (listEqualsIgnoreOrder(currentBitrate, lastVideoBitrate)) {
                bitrateIsDifferent = false
            } else {
                lastVideoPlaylist = playlist
                lastVideoBitrate = currentBitrate
            }
        }
        return bitrateIsDifferent
    }

    /**
     * Audio bitrate is only checked on each unique audio playlist
     *
     * @param playlist The audio playlist which may contain a bitrate change
     * @param fragSchema The FragSchema needed to parse out the bitrate
     */
    private fun hasAudioBitrateChanged(playlist: String, fragSchema: FragSchema): Boolean {
        var bitrateIsDifferent = true
        if (lastAudioPlaylist == null) {
            lastAudioPlaylist = playlist
            lastAudioBitrate = extractBitrate(playlist, fragSchema)
        } else {
            val currentBitrate = extractBitrate(playlist, fragSchema)
            if (listEqualsIgnoreOrder(currentBitrate, lastAudioBitrate)) {
                bitrateIsDifferent = false
            } else {
                lastAudioPlaylist = playlist
                lastAudioBitrate = currentBitrate
            }
        }
        return bitrateIsDifferent
    }

    /**
     * Checks to see if the bitrate has changed given the playlist and type
     *
     * @param playlist The playlist which may or may not be different. Playlist
     * can be video or audio
     * @param playlistType The type of playlist
     * @param fragSchema The fragSchema to determine where to find bitrate
     *
     * @return True if the playlist has changed bitrate. False otherwise
     */
    override fun bitrateHasChanged(playlist: String, playlistType: PlaylistType?, fragSchema: FragSchema): Boolean {

        if (playlist.isEmpty()) {
            Timber.d("Playlist is empty. Unable to check for any bitrate changes. ")
            return false
        }

        when (playlistType) {
            PlaylistType.VIDEO -> {
                return hasVideoBitrateChanged(playlist, fragSchema)
            }
            PlaylistType.AUDIO -> {
                return hasAudioBitrateChanged(playlist, fragSchema)
            }
            null -> {
                Timber.d("PlaylistType is null. Checking against video bitrate now!")
                return hasVideoBitrateChanged(playlist, fragSchema)
            }
            else -> Timber.d("Unable to determine playlist for %s. Cannot check against changes", playlistType)
        }
        return false
    }

    override fun getBitrate(playlistType: PlaylistType?): List<String>? {
        when (playlistType) {
            PlaylistType.VIDEO -> {
                return lastVideoBitrate
            }
            PlaylistType.AUDIO -> {
                return lastAudioBitrate
            }
            null -> {
                Timber.d("Playlist is null. Returning video bitrate!")
                return lastVideoBitrate
            }
            else -> Timber.d("Unable to determine playlistType: %s. Cannot retrieve any bitrate!", playlistType)
        }

        return null
    }

    companion object {
        /**
         * Attempts to parse the playlist and return how much bandwidth is needed to
         * reliably display this playlist
         *
         * FragmentSchema uses index 0 as the number starting after the first capture group.
         *
         * Implementation note: Both audio and video playlists contain this value.
         *
         * Multiple bitrates can be returned depending on the fragSchema
         * Frag Schema information:
         * Bitrate information is found in the video/audio fragment line. Some frag lines have
         * bitrate info in different places. This fragSchema determines which group index to choose
         * from to grab the bitrate. In all cases, we defer to the original schema. The regex shows
         * the how the file is structured so we can use it for validation. And then the indices
         * determine which capture groups have the data we want (the bitrate).
         *
         * @param playlist The playlist to test against
         * @param fragSchema To determine which capture group contains the bitrate
         *
         * @return The bitrate if one can be determined. Null if an issue occurs
         */
        fun extractBitrate(playlist: String, fragSchema: FragSchema): List<String>? {

            playlist.split("\n").reversed().forEach { fragLine ->
                if (fragLine.isNotBlank()) {
                    if (!fragLine.startsWith("#")) {
                        val regexStatement: Pattern = Pattern.compile(fragSchema.fingerprint)
                        val match: Matcher = regexStatement.matcher(fragLine)
                        if (match.matches()) {
                            val captureGroups: MutableList<String> = ArrayList()
                            // determine which capture groups have the bitrate
                            if (fragSchema.indices != null) {
                                fragSchema.indices!!.forEach {
                                    // increment the group index by one.
                                    // Note: The original schema defer to the first group as the index zero
                                    // but since the default behavior in Android is to have the whole line
                                    // as the zero index, a +1 is needed to compensate for this behavior.
                                    val groupIndex = it + 1
                                    captureGroups.add(match.group(groupIndex))
                                }
                                return captureGroups
                            }
                        } else {
                            Timber.d("Unable to extract bitrate as no known frag schema applies " +
                                    "to line: %s", fragLine
                            )
                            return null
                        }
                    } else {
                        // Skip tag and comment lines
                        return@forEach
                    }
                }
            }

            Timber.d("Unable to extract bitrate as playlist doesn't have any valid " +
                    "lines containing content!"
            )
            return null
        }
    }
}
