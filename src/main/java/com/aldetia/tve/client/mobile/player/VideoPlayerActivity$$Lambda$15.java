/*
 * Binds a VideoPlayerActivity and a CarouselFeature into a View.OnClickListener. Each click calls
 * _lambda$handleEndCardLayout$14 with the stored feature first and the clicked View second. It
 * matches VideoPlayerActivity$$Lambda$14 but targets a different activity method, so the class
 * that gets attached decides which handler runs.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.View;

import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;

final class VideoPlayerActivity$$Lambda$15 implements View.OnClickListener {
    private final VideoPlayerActivity arg$1;
    /**
     * Captured per listener; a view's clicks always refer to the feature it was given when the
     * listener was made.
     */
    private final CarouselFeature arg$2;

    private VideoPlayerActivity$$Lambda$15(VideoPlayerActivity videoPlayerActivity, CarouselFeature carouselFeature) {
        this.arg$1 = videoPlayerActivity;
        this.arg$2 = carouselFeature;
    }

    private static View.OnClickListener get$Lambda(VideoPlayerActivity videoPlayerActivity, CarouselFeature carouselFeature) {
        return new VideoPlayerActivity$$Lambda$15(videoPlayerActivity, carouselFeature);
    }

    public static View.OnClickListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity, CarouselFeature carouselFeature) {
        return new VideoPlayerActivity$$Lambda$15(videoPlayerActivity, carouselFeature);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$handleEndCardLayout$14(this.arg$2, view);
    }
}
