package com.cylara.commonui.ui.videoplayer.trackchanger

import com.cylara.cpc.player.helper.PlayerTrack

/**
 * What the viewer did in the track changer: went back to the default tracks, chose a track, or
 * closed it.
 */
sealed class TrackChangeEvent {
    object Reset : TrackChangeEvent()
    data class Selected(val track: PlayerTrack) : TrackChangeEvent()
    object Dismissed : TrackChangeEvent()
}
