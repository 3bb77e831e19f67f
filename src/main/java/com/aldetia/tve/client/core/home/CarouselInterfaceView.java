package com.aldetia.tve.client.core.home;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.CPCEntity;

public interface CarouselInterfaceView extends BaseInterfaceView {

    /**
     * Loads in a placeholder image for the carousel.
     *
     * @param imageUrl The URL of the image to load
     * @param shelf The shelf for the carousel
     * @param updateId The signature appended to the image URL
     */
    void loadPlaceHolder(String imageUrl, Shelf shelf, String updateId);

    /**
     * Navigates to the video player with the given CPC Entity.
     *
     * @param cpcEntity The CPCEntity corresponding to the video to play
     */
    void navigateToVideoPlayer(CPCEntity cpcEntity);

    /**
     * Navigates to the details page of the given show.
     *
     * @param show The Show to navigate to
     */
    void navigateToShowDetails(Show show);

    /**
     * Starts the progress animation and schedules the rotation to the next item.
     *
     * @param swipeInSeconds The delay before rotation
     */
    void startProgress(int swipeInSeconds);

    /**
     * Cancels the scheduled rotation.
     */
    void stopProgressAnimation();

    /**
     * Hides the progress bar.
     */
    void hideProgressBar();

    /**
     * Releases the CPC.
     */
    void releaseCPC();

    /**
     * Prepares the layout for video by letting the video views fill their parent.
     */
    void prepareForVideo();

    /**
     * Hooks up the corresponding click listeners.
     *
     * @param isStreaming Whether content is streaming
     */
    void hookOnClickListener(boolean isStreaming);
}
