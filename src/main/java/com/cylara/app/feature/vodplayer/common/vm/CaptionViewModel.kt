package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.cpc.player.helper.PlayerTrack
import com.google.android.exoplayer2.C

/**
 * Captions of the playing video: the captions button turns them on and off; choosing a caption
 * track turns them on, going back to the default tracks turns them off. They start off; the player
 * is handed their state when a video starts (PlayerViewModel).
 */
class CaptionViewModel(state: VodPlayerState) : ViewModel() {
    private val enabled = state.captionEnabled

    val captionEnabled: LiveData<Boolean> get() = enabled

    fun onCaptionClick() {
        setCaptions(enabled.value != true)
    }

    fun onTrackSelected(track: PlayerTrack) {
        if (track.trackType == C.TRACK_TYPE_TEXT) setCaptions(true)
    }

    fun onTrackReset() {
        setCaptions(false)
    }

    private fun setCaptions(on: Boolean) {
        enabled.value = on
        CloudPathManager.getInstance().player.setCaptionsEnabled(on)
    }
}
