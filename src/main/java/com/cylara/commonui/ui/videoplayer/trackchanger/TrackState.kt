package com.cylara.commonui.ui.videoplayer.trackchanger

import com.cylara.cpc.player.helper.PlayerTrack

/**
 * The tracks the track changer lists, and the audio and subtitle track chosen in it (null: the
 * player's own choice).
 */
class TrackState(
    private val audioTracks: List<PlayerTrack>,
    private val audioSelected: PlayerTrack?,
    private val subtitleTracks: List<PlayerTrack>,
    private val subtitleSelected: PlayerTrack?
) {
    fun getAudioTracks(): List<PlayerTrack> = audioTracks
    fun getAudioSelected(): PlayerTrack? = audioSelected
    fun getSubtitleTracks(): List<PlayerTrack> = subtitleTracks
    fun getSubtitleSelected(): PlayerTrack? = subtitleSelected
}
