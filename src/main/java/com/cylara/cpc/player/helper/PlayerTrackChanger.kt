/*
 * Lists the tracks of one type from the track selector's current mapping as PlayerTrack values,
 * and turns a chosen one back into a selection override on the same selector. Each track keeps its
 * renderer, group and track index, and changeTrack uses them as they are, so a track only fits the
 * mapping it was read from. The lists are rebuilt on every read and nothing is held between calls.
 */
package com.cylara.cpc.player.helper

import android.content.res.Resources
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider

/**
 * The caption, audio and video tracks the track selector currently maps, and switching between
 * them. With [isAutoSelect], choosing a video track keeps adaptive selection over its whole group;
 * otherwise the chosen track alone is played.
 */
internal class PlayerTrackChanger(
    private val trackSelector: DefaultTrackSelector,
    resources: Resources,
    private val isAutoSelect: Boolean,
) {
    /**
     * Builds the display labels given to each PlayerTrack from its format.
     */
    private val nameProvider = DefaultTrackNameProvider(resources)

    val ccTracks: List<PlayerTrack> get() = tracks(C.TRACK_TYPE_TEXT)

    val audioTracks: List<PlayerTrack> get() = tracks(C.TRACK_TYPE_AUDIO)

    val videoTracks: List<PlayerTrack> get() = tracks(C.TRACK_TYPE_VIDEO)

    fun changeTrack(track: PlayerTrack) {
        // Does nothing when there is no mapping yet or the indices no longer fit it, e.g. a track
        // read before the media changed.
        val info = trackSelector.currentMappedTrackInfo ?: return
        if (track.rendererIndex >= info.rendererCount) return
        val groups = info.getTrackGroups(track.rendererIndex)
        if (track.groupIndex >= groups.length) return
        val override = if (isAutoSelect && track.trackType == C.TRACK_TYPE_VIDEO) {
            // Overrides with every index of the group, so a group of 4 tracks gives 0, 1, 2, 3 and
            // the player may adapt among them.
            DefaultTrackSelector.SelectionOverride(track.groupIndex, *IntArray(groups[track.groupIndex].length) { it })
        } else {
            DefaultTrackSelector.SelectionOverride(track.groupIndex, track.trackIndex)
        }
        // Re-enabling the renderer undoes disableCc when a caption track is chosen afterwards.
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setRendererDisabled(track.rendererIndex, false)
                .setSelectionOverride(track.rendererIndex, groups, override)
        )
    }

    /** Turns every caption renderer off. */
    fun disableCc() {
        val info = trackSelector.currentMappedTrackInfo ?: return
        val builder = trackSelector.buildUponParameters()
        for (renderer in 0 until info.rendererCount) {
            if (info.getRendererType(renderer) == C.TRACK_TYPE_TEXT) {
                builder.setRendererDisabled(renderer, true)
            }
        }
        trackSelector.setParameters(builder)
    }

    /**
     * Walks renderers, then groups, then tracks in order; a format with no language is labelled
     * "und", and only FORMAT_HANDLED counts as supported.
     */
    private fun tracks(type: Int): List<PlayerTrack> {
        // No mapping yet gives an empty list.
        val info = trackSelector.currentMappedTrackInfo ?: return emptyList()
        val tracks = mutableListOf<PlayerTrack>()
        for (renderer in 0 until info.rendererCount) {
            if (info.getRendererType(renderer) != type) continue
            val groups = info.getTrackGroups(renderer)
            for (group in 0 until groups.length) {
                for (track in 0 until groups[group].length) {
                    val format = groups[group].getFormat(track)
                    tracks += PlayerTrack(
                        rendererIndex = renderer,
                        groupIndex = group,
                        trackIndex = track,
                        trackType = type,
                        trackName = nameProvider.getTrackName(format),
                        trackLanguage = format.language ?: "und",
                        isSupported = info.getTrackSupport(renderer, group, track) == RendererCapabilities.FORMAT_HANDLED,
                    )
                }
            }
        }
        return tracks
    }
}
