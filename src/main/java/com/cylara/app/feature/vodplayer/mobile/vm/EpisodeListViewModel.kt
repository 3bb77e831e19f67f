package com.cylara.app.feature.vodplayer.mobile.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.cylara.app.feature.vodplayer.common.model.PlaybackSelection
import com.cylara.app.feature.vodplayer.common.vm.VodPlayerState
import com.cylara.app.feature.vodplayer.common.vm.emit
import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.app.feature.vodplayer.domain.model.VodItem

/**
 * The playing video's details (title, show, description) and its show's episodes; an episode
 * tapped is the one to play.
 */
class EpisodeListViewModel(state: VodPlayerState) : ViewModel() {
    private val selection = MutableLiveData<PlaybackSelection?>()

    val vod: LiveData<Vod?> = state.playable.map { it as? Vod }
    val episodes: LiveData<List<VodItem>> = state.playable.map { (it as? Vod)?.playlist.orEmpty() }

    /** The episode to play (sent once). */
    val playbackState: LiveData<PlaybackSelection?> get() = selection

    fun onEpisodeClick(position: Int, item: VodItem) {
        selection.emit(PlaybackSelection(position, item))
    }
}
