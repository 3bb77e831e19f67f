package com.cylara.commonui.ui.videoplayer.viewmodel;

/**
 * A screen hosting the video player: it hands out the player's view model.
 */
public interface VideoPlayerViewModelProvider {
    VideoPlayerViewModel getVideoPlayerViewModel();
}
