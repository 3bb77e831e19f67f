package com.cylara.app.feature.vodplayer.mobile

import androidx.fragment.app.FragmentActivity
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel
import com.cylara.base.feature.HasFeatureComponent

/**
 * Where the VOD player's fragments get their view models: the component of the activity hosting
 * them (so that every fragment shares the activity's view models).
 */
object ViewModelFactories {
    fun componentOf(activity: FragmentActivity): VodComponent =
        (activity as HasFeatureComponent).featureComponent as VodComponent

    fun createVideoPlayerSupport(
        activity: FragmentActivity,
        sharedViewModel: SharedViewModel,
        playerViewModel: PlayerViewModel,
        controlsViewModel: MobileControlsViewModel
    ): VideoPlayerSupport = VideoPlayerSupport(activity, sharedViewModel, playerViewModel, controlsViewModel)
}
