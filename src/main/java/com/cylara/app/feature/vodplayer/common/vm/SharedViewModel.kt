package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.cylara.app.feature.vodplayer.common.model.PlaybackSelection
import com.cylara.app.feature.vodplayer.common.model.VodControlsArea
import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.app.feature.vodplayer.domain.model.VodItem

/**
 * What the player and its playlist share: the playing video's playlist, the playlist item chosen
 * (which then plays), where the controls lie (the playlist sheet leaves them their touches) and how
 * far the playlist sheet is pulled up (the dim over the video follows it).
 */
class SharedViewModel(state: VodPlayerState) : ViewModel() {
    private val selection = MutableLiveData<PlaybackSelection?>()
    private val videoStateData = MutableLiveData<PlaybackSelection?>()
    private val dim = MutableLiveData<Float>()
    private val area = MutableLiveData<VodControlsArea>()

    val playlist: LiveData<List<VodItem>> = state.playable.map { (it as? Vod)?.playlist.orEmpty() }

    /** The playlist item to play now (sent once). */
    val videoState: LiveData<PlaybackSelection?> get() = videoStateData

    /** How much the controls fade while the sheet is pulled over them. */
    val scrubAlpha: LiveData<Float> get() = dim

    fun playlistSelection(): LiveData<PlaybackSelection?> = selection

    fun dimAlpha(): LiveData<Float> = dim

    fun restrictedArea(): LiveData<VodControlsArea> = area

    fun updateScrubberBounds(top: Int, bottom: Int) {
        area.value = VodControlsArea(top, bottom)
    }

    fun onSheetSlide(slideOffset: Float) {
        dim.value = slideOffset.coerceIn(0f, 1f)
    }

    /** The item chosen in the playlist is shown as chosen and played. */
    fun selectItem(position: Int, item: VodItem) {
        selection.value = PlaybackSelection(position, item)
        videoStateData.emit(PlaybackSelection(position, item))
    }
}
