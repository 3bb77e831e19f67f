/*
 * Builds a one-shot list dialog from a PlayerTrackChanger over the given selector and hands the
 * tapped entry to changeTrack. willHaveContent lets a caller check beforehand that the list would
 * not be empty, and createForTrackSelector supplies the selector and the dismiss listener.
 */
package com.cylara.cpc.player.helper

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * A dialog that lists the video, audio and caption tracks of the player and switches to the one
 * chosen.
 */
class TrackSelectionDialog : DialogFragment() {
    /**
     * Set only by createForTrackSelector; without it the dialog lists nothing.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val selector = trackSelector
        // true keeps adaptive selection when a video track is picked.
        val changer = selector?.let { PlayerTrackChanger(it, resources, true) }
        // Video, then audio, then captions; which indexes this same list, so item order and track
        // order match.
        val tracks = changer?.let { it.videoTracks + it.audioTracks + it.ccTracks }.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setItems(tracks.map { it.trackName }.toTypedArray()) { _, which -> changer?.changeTrack(tracks[which]) }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    companion object {
        private val TYPES = intArrayOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)

        /** Whether the selector maps any video, audio or caption track to list. */
        @JvmStatic
        fun willHaveContent(trackSelector: DefaultTrackSelector): Boolean {
            val info = trackSelector.currentMappedTrackInfo ?: return false
            // True as soon as one video, audio or text renderer has at least one track group.
            return (0 until info.rendererCount).any {
                info.getRendererType(it) in TYPES && info.getTrackGroups(it).length > 0
            }
        }

        @JvmStatic
        fun createForTrackSelector(
            trackSelector: DefaultTrackSelector,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog = TrackSelectionDialog().also {
            it.trackSelector = trackSelector
            it.onDismissListener = onDismissListener
        }
    }
}
