package com.cylara.app.feature.vodplayer.mobile.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.app.feature.vodplayer.mobile.model.ControlsVisibility
import com.cylara.app.feature.vodplayer.mobile.model.SheetState
import com.cylara.cpc.player.helper.PlayerTrack

/**
 * The playing episode's controls: a tap on the video shows or hides them; they show again when a
 * new video plays, the screen turns or the track changer closes, and hide while a playlist item
 * starts. The landscape playlist sheet pulled up keeps them shown, let down leaves them to it.
 */
class EpisodeViewModel : ViewModel() {
    private val visibility = MutableLiveData<ControlsVisibility>(ControlsVisibility.Visible.Shown)

    val controlsVisibility: LiveData<ControlsVisibility> get() = visibility

    fun onVideoClicked() {
        visibility.value = if (visibility.value is ControlsVisibility.Visible) ControlsVisibility.Hidden.Animated
        else ControlsVisibility.Visible.Shown
    }

    fun onOrientationChanged(landscape: Boolean) {
        visibility.value = ControlsVisibility.Visible.Shown
    }

    fun refresh() {
        visibility.value = ControlsVisibility.Visible.Shown
    }

    fun playItem(position: Int, item: VodItem) {
        visibility.value = ControlsVisibility.Hidden.Animated
    }

    fun onSheetStateChanged(sheetState: SheetState) {
        when (sheetState) {
            SheetState.Expanded -> visibility.value = ControlsVisibility.Visible.Shown
            SheetState.Collapsed -> if (visibility.value is ControlsVisibility.Visible) {
                visibility.value = ControlsVisibility.Visible.Ignored
            }
            else -> Unit
        }
    }

    fun onTrackSelected(track: PlayerTrack) {
        visibility.value = ControlsVisibility.Visible.Shown
    }

    fun onTrackReset() {
        visibility.value = ControlsVisibility.Visible.Shown
    }

    fun onTrackChangerDismissed() {
        visibility.value = ControlsVisibility.Visible.Shown
    }
}
