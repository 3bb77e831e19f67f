/*
 * Declares the view calls a normal carousel item's presenter makes to show logos and subtitles and
 * to load and play a preview video.
 */
package com.aldetia.tve.client.core.home.presenter.normal;

import com.aldetia.tve.client.core.home.CarouselInterfaceView;

public interface NormalCarouselInterfaceView extends CarouselInterfaceView {

    void loadEpisodeInformation(String episodeSubtitle, String episodeImage);

    void loadShowInformation(String showSubtitle, String showImage);

    /**
     * The flag is true only when the latest stream message is PLAY for this item's position.
     */
    void playVideo(boolean isStreamLoaded);

    void loadOlympicsInformation(String carouselText);

    void loadVideo(String videoUrl);
}
