/*
 * Adapts the still-watching playback actions to this player: pause and resume reach the player
 * only while CloudPathManager reports it enabled, and close always goes to the router.
 */
package com.cylara.commonui.components.ui.player.live.stillwatching

import com.cylara.cloudpathwrapper.AdsManager2
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter

class PlaybackControllerImpl(
    private val videoPlayer: AdsManager2,
    private val router: LivePlayerRouter,
) : StillWatchingManager.PlaybackController {

    override fun pause() {
        // When disabled, pause and resume do nothing.
        if (CloudPathManager.getInstance().isEnabled) {
            videoPlayer.pause()
        }
    }

    override fun resume() {
        if (CloudPathManager.getInstance().isEnabled) {
            videoPlayer.resume()
        }
    }

    override fun close() {
        router.close()
    }
}
