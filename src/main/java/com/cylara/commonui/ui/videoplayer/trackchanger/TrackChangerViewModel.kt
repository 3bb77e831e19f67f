package com.cylara.commonui.ui.videoplayer.trackchanger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.cpc.player.helper.PlayerTrack

/**
 * The track changer over the player: open from load() until it closes (back, or its removal on a
 * pause, which its host reports through onClosed); it lists the
 * playing stream's audio and subtitle tracks, and a track chosen becomes the player's; its events go
 * to the screen hosting it.
 */
class TrackChangerViewModel : ViewModel() {
    private val events = MutableLiveData<TrackChangeEvent>()
    private var open = false
    private var trackState = TrackState(emptyList(), null, emptyList(), null)

    fun getEvents(): LiveData<TrackChangeEvent> = events

    fun getTrackState(): TrackState = trackState

    /** Opens the track changer on the player's current tracks; a choice made before is kept. */
    fun load() {
        open = true
        val player = CloudPathManager.getInstance().player
        trackState = TrackState(player.audioTracks, trackState.getAudioSelected(),
            player.ccTracks, trackState.getSubtitleSelected())
    }

    fun selectAudioTrack(track: PlayerTrack) {
        trackState = TrackState(trackState.getAudioTracks(), track, trackState.getSubtitleTracks(), trackState.getSubtitleSelected())
        select(track)
    }

    fun selectSubtitleTrack(track: PlayerTrack) {
        trackState = TrackState(trackState.getAudioTracks(), trackState.getAudioSelected(), trackState.getSubtitleTracks(), track)
        select(track)
    }

    private fun select(track: PlayerTrack) {
        CloudPathManager.getInstance().player.changeTrack(track)
        events.value = TrackChangeEvent.Selected(track)
    }

    /** The track changer is no longer shown. */
    fun onClosed() {
        open = false
    }

    /** A back press closes the open track changer (Dismissed); false when it is not open. */
    fun handleBackPressed(): Boolean {
        if (!open) return false
        open = false
        events.value = TrackChangeEvent.Dismissed
        return true
    }
}
