package com.cylara.app.feature.vodplayer.mobile

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModel

/**
 * The VOD player as the screens over it (the end card) see it, over the activity's view models;
 * it keeps the playlist's expanded state across a recreated activity.
 */
class VideoPlayerSupport(
    activity: FragmentActivity,
    val sharedViewModel: SharedViewModel,
    val playerViewModel: PlayerViewModel,
    val controlsViewModel: MobileControlsViewModel
) : VideoPlayerViewModel {
    private var activity: FragmentActivity? = activity

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_PLAYLIST_EXPANDED, controlsViewModel.playlistExpanded.value == true)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        val expanded = savedInstanceState?.getBoolean(KEY_PLAYLIST_EXPANDED) ?: return
        if (expanded != (controlsViewModel.playlistExpanded.value == true)) controlsViewModel.onExpandClicked()
    }

    /** Lets go of the activity. */
    fun release() {
        activity = null
    }

    private companion object {
        const val KEY_PLAYLIST_EXPANDED = "com.cylara.app.feature.vodplayer.mobile.extra.PLAYLIST_EXPANDED"
    }
}
