/*
 * Declares the view callbacks a carousel item needs for a live preview: showing the show title,
 * signalling that the stream is starting, building the player around a controller and releasing
 * the broadcast receiver.
 */
package com.aldetia.tve.client.core.home.presenter.cpc;

import com.cylara.cpc.core.CPCController;
import com.aldetia.tve.client.core.home.CarouselInterfaceView;
import com.aldetia.tve.client.core.views.video.VideoPlayerBroadcastReceiver;

public interface CPCCarouselInterfaceView extends CarouselInterfaceView {
    void loadEpisodeInformation(String showTitle);
    void streamIsStarting();
    void createVideoPlayer(CPCController cpcController);

    void releaseBroadCastReceiver(VideoPlayerBroadcastReceiver videoPlayerBroadcastReceiver);
}
