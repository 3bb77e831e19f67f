package com.cylara.app.feature.vodplayer.common.model.mapper

import com.cylara.app.feature.vodplayer.common.model.PlayerInput
import com.cylara.app.feature.vodplayer.common.model.VodEpisodeInput
import com.cylara.app.feature.vodplayer.common.model.VodInput
import com.cylara.app.feature.vodplayer.common.model.VodMovieInput
import com.cylara.app.feature.vodplayer.common.model.VodPlaylistInput
import com.cylara.app.feature.vodplayer.common.model.VodSeriesInput
import com.cylara.app.feature.vodplayer.domain.model.Playable
import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.app.feature.vodplayer.domain.model.VodDetails
import com.cylara.app.feature.vodplayer.domain.model.VodPlaylist

/**
 * Between what the screen is started for (its input) and what the player plays.
 */
object InputMapper {
    /**
     * A movie stays a movie input, any other video an episode input, a playlist (or a video played in
     * one) a playlist input.
     */
    fun toVodInput(playable: Playable): VodInput? = when (playable) {
        is Vod -> if (playable.playlistName != null) VodPlaylistInput(playable.playlistName)
            else if (playable.item.isMovie) VodMovieInput(playable.mpxGuid) else VodEpisodeInput(playable.mpxGuid)
        is VodDetails -> VodEpisodeInput(playable.mpxGuid)
        is VodPlaylist -> VodPlaylistInput(playable.machineName)
    }
}

fun Playable.toInput(): PlayerInput? = InputMapper.toVodInput(this)

/** A show's playlist is the playlist named by its url alias. */
fun PlayerInput.toPlayable(): Playable = when (this) {
    is VodEpisodeInput -> VodDetails(mpxGuid)
    is VodMovieInput -> VodDetails(mpxGuid)
    is VodPlaylistInput -> VodPlaylist(machineName)
    is VodSeriesInput -> VodPlaylist(urlAlias)
}
