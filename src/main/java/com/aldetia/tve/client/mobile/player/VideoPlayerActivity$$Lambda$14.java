/*
 * A click listener that pairs a VideoPlayerActivity with one CarouselFeature. On each click it
 * passes that feature and the clicked View to _lambda$handleEndCardLayout$13. Building one
 * listener per feature lets several views share the activity method while each still reports its
 * own feature.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.View;

import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;

final class VideoPlayerActivity$$Lambda$14 implements View.OnClickListener {
    private final VideoPlayerActivity arg$1;
    /**
     * Fixed when the listener is built, so every later click passes this same feature.
     */
    private final CarouselFeature arg$2;

    private VideoPlayerActivity$$Lambda$14(VideoPlayerActivity videoPlayerActivity, CarouselFeature carouselFeature) {
        this.arg$1 = videoPlayerActivity;
        this.arg$2 = carouselFeature;
    }

    private static View.OnClickListener get$Lambda(VideoPlayerActivity videoPlayerActivity, CarouselFeature carouselFeature) {
        return new VideoPlayerActivity$$Lambda$14(videoPlayerActivity, carouselFeature);
    }

    public static View.OnClickListener lambdaFactory$(VideoPlayerActivity videoPlayerActivity, CarouselFeature carouselFeature) {
        return new VideoPlayerActivity$$Lambda$14(videoPlayerActivity, carouselFeature);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$handleEndCardLayout$13(this.arg$2, view);
    }
}
