package com.cylara.commonui.ui.videoplayer.viewmodel;

/**
 * The video player screen's state, as the screens over the player (the end card) see it.
 */
public interface VideoPlayerViewModel {
}
