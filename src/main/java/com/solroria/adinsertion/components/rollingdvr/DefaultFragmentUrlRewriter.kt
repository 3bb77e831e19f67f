/*
 * Keeps a growing manifest per playlist type, built from successive live playlists by appending
 * only lines after the last segment already seen. receivePlaylist picks a FragSchema from the
 * newest segment line and merges the new lines into the stored history. It then asks both change
 * detectors and, on a bitrate or EXT-X-MAP change, runs the whole merged manifest through
 * updateManifest. The first playlist of a type is only stored as a baseline, and snapshots are
 * written to storage only when the resource's FileWriteMode allows it and a context exists.
 */
package com.solroria.adinsertion.components.rollingdvr

import com.solroria.adinsertion.exoplayer.util.filewriter.PlaylistType
import com.solroria.adinsertion.exoplayer.util.filewriter.RollingDvrPlaylistWriter
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.androidadinsertion.model.FileWriteMode
import com.solroria.androidadinsertion.model.leap.FragSchema
import timber.log.Timber

/**
 * A null PlaylistType uses the video fields in every history and segment-index helper here.
 */
class DefaultFragmentUrlRewriter(
    private val bitrateChangeDetector: BitrateChangeDetector,
    private val mapTagUriChangeDetector: DefaultMapTagUriChangeDetector,
    private val store: PlayerStateStore): FragmentUrlRewriter {

    /**
     * Built in init with the video history, which is still null then because lastVideoPlaylist is
     * initialized before the init block runs.
     */
    private var rollingDvrFlusher: RollingDvrFlusher?
    private val isDvrFlushing: Boolean
    private lateinit var currentFragSchema: FragSchema
    /**
     * Merged manifest per type; null until that type's first playlist arrives, which is how
     * receivePlaylist spots the baseline case.
     */
    private var lastVideoPlaylist: String? = null
    private var lastAudioPlaylist: String? = null
    /**
     * Set together with the matching history, so receivePlaylist reads them only after that type's
     * first playlist is stored.
     */
    private lateinit var lastVideoSegmentIndex: String
    private lateinit var lastAudioSegmentIndex: String
    /**
     * Assigned only on a bitrate change; updateManifest's bitrate branch relies on that having
     * happened first.
     */
    private lateinit var fragmentRewriter: FragmentRewriter

    init { 
        isDvrFlushing = store.once.resource?.dvrAdFlushing ?: false
        rollingDvrFlusher = if (store.once.resource == null) null
                            else RollingDvrFlusher(
                                getPlaylistHistory(null),
                                store.once.resource!!.dvrAdFlushRate
                            )
        // Clean parent directory
        if (store.once.resource!!.fileWriteMode == FileWriteMode.ALL ||
            store.once.resource!!.fileWriteMode == FileWriteMode.ROLLING_DVR_PLAYLISTS_ONLY) {
            // clean parent dir
            if (store.once.context != null) {
                Timber.i("Parent directory was cleaned!")
                // Storage is cleared only in the same two write modes in which writePlaylist
                // writes, and only when a context exists.
                RollingDvrPlaylistWriter.cleanRootDirectory(store.once.context!!)
            }
        }
    }

    /**
     * Audio history is returned only for an explicit AUDIO type.
     */
    override fun getPlaylistHistory(playlistType: PlaylistType?): String? {
        when (playlistType) {
            PlaylistType.VIDEO -> {
                Timber.i("Getting Video playlist")
                return lastVideoPlaylist
            }
            PlaylistType.AUDIO -> {
                Timber.i("Getting audio playlist")
                return lastAudioPlaylist
            }
            else -> {}
        }

        Timber.d("PlaylistType is null, returning the default VIDEO playlist")
        return lastVideoPlaylist
    }

    /**
     * Helper method that finds the segment index
     * We assume this is the last non-commented line
     */
    private fun parseLastSegmentIndex(manifestToParse: String): String {

        // The first line from the end not starting with '#' is taken as the last segment; callers
        // pass trimmed text, so trailing blank lines do not occur.
        for (line in manifestToParse.split("\n").reversed()) {
            if (!line.startsWith("#")) {
                val regexStatement = ""
                val results = Regex(regexStatement).findAll(line, 0)
                // The first regex match on that line, with every dot removed, becomes the index;
                // first() throws if nothing matches.
                val segment = results.first().value.replace(".", "")
                Timber.i("Parsing last segment index returns: %s", segment)
                return segment
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * @param flushedManifestHistory the manifest to parse and update
     * @param playlistType the playlistType to determine what bitrates to track
     * @param shouldUpdateBitrate do we need to update the bitrate?
     * @param shouldUpdateMapTagUri do we need to update the map tag?
     * @return updated playlist
     */
    private fun updateManifest(flushedManifestHistory: String, playlistType: PlaylistType?,
                               shouldUpdateBitrate: Boolean, shouldUpdateMapTagUri: Boolean): String {
        val lines = flushedManifestHistory.split("\n")
        val updatedManifest = StringBuilder()

        // On a bitrate change every line goes through fragmentRewriter, except EXT-X-MAP lines
        // when the map also changed; on a map change alone only EXT-X-MAP lines are swapped; with
        // neither flag set, the input comes back untouched.
        lines.forEach { line ->

            if (shouldUpdateBitrate) {
                if (shouldUpdateMapTagUri && line.contains("EXT-X-MAP:URI"))
                    // The detector stores the whole EXT-X-MAP line of the newest playlist, so
                    // every older map line in the history becomes that latest line.
                    updatedManifest.append(mapTagUriChangeDetector.getMapTagUri(playlistType) + "\n")
                else {
                    updatedManifest.append(fragmentRewriter.rewrite(line) + "\n")
                }

            } else if (shouldUpdateMapTagUri) {
                if (line.contains("EXT-X-MAP:URI")) {
                    updatedManifest.append(mapTagUriChangeDetector.getMapTagUri(playlistType) + "\n")
                }
                else updatedManifest.append(line + "\n")
            } else {
                Timber.d("Manifest NOT updated. " +
                        "shouldUpdateBitrate and shouldUpdateMapTagUri are false. " +
                        "Nothing to change!"
                )
                // Leaves the function on the first line, since neither flag changes inside the
                // loop.
                return flushedManifestHistory
            }
        }
        // Each line gets a trailing newline, so the result ends with one; receivePlaylist trims
        // it.
        return updatedManifest.toString()
    }

    private fun initializeFragmentRewriter(line: String) {
        val fragSchema = findFragSchema(line)
        fragmentRewriter = FragmentRewriter(line, fragSchema.fingerprint, fragSchema.indices)
    }

    /**
     * Helper method that determines which FragSchema matches this line
     */
    private fun findFragSchema(line: String): FragSchema {
        val fragSchemas = store.once.resource!!.fragSchemas
        fragSchemas.forEach { fragSchema ->
            if (FragmentRewriter.regexMatches(line, fragSchema.fingerprint))
                return fragSchema
        }
        Timber.e("No valid fragSchemas work for line: %s. Using first fragSchema " +
                "in default list! Rewriting and bitrate changes could be inaccurate!", line
        )
        return fragSchemas[0]
    }

    /**
     * Helper method that search the playlist for the last segment
     */
    private fun findLastLine(playlist: String): String {
        // Unlike parseLastSegmentIndex, blank lines are skipped here as well as '#' lines.
        playlist.split("\n").reversed().forEach {
            if (it.isNotBlank() && !it.startsWith("#"))
                return it
        }
        // Thrown before receivePlaylist has touched any state.
        throw RollingDVRException("No valid segments found in playlist!")
    }

    /**
     * Stores a copy of this playlistType
     */
    private fun updatePlaylistHistory(playlist: String, playlistType: PlaylistType?) {
        when (playlistType) {
            PlaylistType.VIDEO -> {
                lastVideoPlaylist = playlist
            }
            PlaylistType.AUDIO -> {
                lastAudioPlaylist = playlist
            }
            else -> {
                Timber.d("playlistType is null, saving current playlist as a VIDEO playlist!")
                lastVideoPlaylist = playlist
            }
        }
    }

    /**
     * Can configure if previous playlists or manifests need to be written to the
     * device
     */
    private fun writePlaylist(playlistToWrite: String, playlistType: PlaylistType?, isBeforeRewrite: Boolean) {
        // receivePlaylist passes isBeforeRewrite as true for the stored history and the first
        // baseline, and as false for the merged manifest.
        if (store.once.resource!!.fileWriteMode == FileWriteMode.ALL ||
            store.once.resource!!.fileWriteMode == FileWriteMode.ROLLING_DVR_PLAYLISTS_ONLY) {
            if (store.once.context != null) {
                val playlistWriter = RollingDvrPlaylistWriter(playlistToWrite, store.once.context!!, playlistType, isBeforeRewrite)
                playlistWriter.write()
            } else {
                Timber.d("Unable to write playlist to storage. Context object is null!!")
            }
        }
    }

    private fun setLastSegmentIndex(playlist: String, playlistType: PlaylistType?) {
        // A type other than VIDEO, AUDIO or null is only logged and leaves the index unset.
        when (playlistType) {
            PlaylistType.VIDEO -> {
                lastVideoSegmentIndex = parseLastSegmentIndex(playlist)
            }
            PlaylistType.AUDIO -> {
                lastAudioSegmentIndex = parseLastSegmentIndex(playlist)
            }
            null -> {
                Timber.d("Playlist type is null, segment index will be applied to Video only.")
                lastVideoSegmentIndex = parseLastSegmentIndex(playlist)
            }
            else -> Timber.e("Unable to set last segment index for playlist type %s. " +
                    "Errors may occur while rewriting playlists!", playlistType
            )
        }
    }

    private fun getLastSegmentIndex(playlistType: PlaylistType?): String {
        when (playlistType) {
            PlaylistType.VIDEO -> {
                return lastVideoSegmentIndex
            }
            PlaylistType.AUDIO -> {
                return lastAudioSegmentIndex
            }
            else -> {}
        }

        Timber.d("Unable to make sense of playlistType %s. Defaulting to Video playlist. " +
                "Rewriting could be compromised.", playlistType)
        return lastVideoSegmentIndex
    }

    /**
     * Serializes whole calls, since each one reads and then replaces history, index, schema and
     * rewriter state in several steps.
     */
    @Synchronized
    override fun receivePlaylist(playlist: String, playlistType: PlaylistType?) {
        // The newest segment line chooses the schema and, on a bitrate change, also seeds the
        // rewriter.
        val fragmentLine = findLastLine(playlist)
        currentFragSchema = findFragSchema(fragmentLine)

        // On every call after the first, the previous merged manifest is written as a
        // before-rewrite snapshot.
        val playlistHistory = getPlaylistHistory(playlistType)
        if (playlistHistory != null) {
            writePlaylist(playlistHistory, playlistType, true)
        }

        val trimmedPlaylist: String = playlist.trim()
            // If this is first time and nothing has been flushed yet, we need to write first
            if (getPlaylistHistory(playlistType) == null) {
                // Save the current playlist so we can compare and report
                    writePlaylist(trimmedPlaylist, playlistType, true)

                // The first playlist of a type is stored without consulting either detector, so
                // change detection starts with the second playlist.
                updatePlaylistHistory(trimmedPlaylist, playlistType)
                setLastSegmentIndex(trimmedPlaylist, playlistType)
                return
            }
        // Example: with stored index X and new lines A, B (containing X), C, D, only C and D are
        // appended, because startFlushing is set after the check.
        var flushedManifest: String? = playlistHistory + "\n"

        // Append only the lines that follow the last known segment
        var startFlushing: Boolean = false;
            trimmedPlaylist.split("\n").forEach { line ->
                if(startFlushing){
                    flushedManifest = flushedManifest + line + "\n"
                }
                // This is a substring match; if no line contains the index, nothing is appended.
                if(line.contains(getLastSegmentIndex(playlistType))){
                    startFlushing  = true;
                }
            }

        // Both detectors keep their own last-seen state and get the raw, untrimmed playlist on
        // every later call, so skipping a call would shift what they compare against.
        val shouldUpdateBitrate = bitrateChangeDetector.bitrateHasChanged(playlist,
            playlistType, currentFragSchema)

        val shouldUpdateMapTagUri = mapTagUriChangeDetector.mapTagUriHasChanged(playlist, playlistType)

        if ((shouldUpdateBitrate || shouldUpdateMapTagUri) && flushedManifest != null) {
            // Building the rewriter here, before updateManifest, keeps the bitrate branch from
            // reading it unset.
            if (shouldUpdateBitrate) {
                // The condition ensures the fragment rewriter is only initialized during a
                // bitrate change.
                initializeFragmentRewriter(fragmentLine)
            }
            // Rewrites the entire merged manifest, including older history lines, not just the
            // newly appended ones.
            flushedManifest = updateManifest(
                flushedManifest!!,
                playlistType,
                shouldUpdateBitrate,
                shouldUpdateMapTagUri
            )
        }

        // We now want to write the fixed manifest, if it exists
        val manifest: String? = flushedManifest?.trim()
        if(manifest != null){
            writePlaylist(manifest, playlistType, false)
        }  

        // now that we've compared and reported the manifest flushing, we can save
        if (manifest != null) {
            // The trimmed merged manifest becomes the next history, and its last segment line
            // gives the index the next call searches for.
            updatePlaylistHistory(manifest, playlistType)
            setLastSegmentIndex(manifest, playlistType)
        }
    }
}
