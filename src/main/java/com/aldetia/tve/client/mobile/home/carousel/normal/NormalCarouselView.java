/*
 * Shows one carousel feature on the home screen, picking a phone or tablet layout and optionally
 * playing an inline video, while a presenter decides what to display. The presenter calls back
 * through the interface methods to fill in the caption, logo and video. The video view is handed
 * to the presenter through loadListener once its source is set. onPause and destroyView touch the
 * player only when the presenter reports the video as played. onResume restarts it only when the
 * player is already in a playback state.
 */
package com.aldetia.tve.client.mobile.home.carousel.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jakewharton.rxrelay.PublishRelay;
import com.aldetia.tve.client.core.home.BaseCarouselView;
import com.aldetia.tve.client.core.home.presenter.normal.NormalCarouselInterfaceView;
import com.aldetia.tve.client.core.home.presenter.normal.NormalCarouselPresenter;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.mobile.R;

import rx.Observable;

/**
 * Normal Carousel View.
 */
public class NormalCarouselView extends BaseCarouselView<NormalCarouselPresenter> implements NormalCarouselInterfaceView {

    /**
     * Relay supplied by the creator; releaseCPC pushes true into it, so every subscriber gets that
     * signal from this carousel.
     */
    private final PublishRelay<Boolean> mPublishRelayPlay;

    public NormalCarouselView(final Context context,
                              final CarouselFeature carouselFeature,
                              final Observable<MessageVideo> videoEventStream,
                              final PublishRelay<Boolean> publishRelayPlay, final int position, final Show currentlyPlaying) {
        super(context, carouselFeature, videoEventStream,position,currentlyPlaying);
        mPublishRelayPlay = publishRelayPlay;
    }


    @Override
    protected View getInflatedView() {
        // The phone flag from the project config picks the layout; either one is inflated without
        // attaching, using this view only as the parent for layout params.
        return getProjectConfig().isPhone ?
                LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_carousel_phone, NormalCarouselView.this, false) :
                LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_carousel, NormalCarouselView.this, false);
    }

    @Override
    protected NormalCarouselPresenter initializeAndGetPresenter() {
        return new NormalCarouselPresenter();
    }

    @Override
    public void playVideo(boolean playVideo) {
        if (playVideo) mVideo.play();
        else mVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the player already holds a playback state, so a carousel with no
        // loaded video starts nothing.
        if (mVideo.isInPlaybackState()) mVideo.play();
    }

    @Override
    public void loadShowInformation(String caption, String logoURL) {
        mEpisodeTextView.setText(caption);
        // Turns the play control into a go-to-show link: the play icon is hidden, the label's
        // padding is cleared and the next arrow is shown.
        mPlayImageView.setVisibility(GONE);
        mPlayTextView.setText(R.string.video_player_go_to_show);
        mPlayTextView.setPadding(0, 0, 0, 0);
        mNextArrow.setVisibility(VISIBLE);
        Glide.with(NormalCarouselView.this.getContext()).load(logoURL).into(mShowLogoImage);
    }

    @Override
    public void loadOlympicsInformation(String caption) {
        mPlayImageView.setVisibility(GONE);
        mPlayTextView.setText(caption);
        mPlayTextView.setPadding(0, 0, 0, 0);
        mNextArrow.setVisibility(VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(getPresenter().isVideoPlayed()){
            mVideo.pause();
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        if (getPresenter().isVideoPlayed()) {
            // Stop precedes releasing the media player, and both run only when the presenter
            // reports that the video was played.
            mVideo.stop();
            mVideo.releaseMediaPlayer();
            Timber.d("Video Released!!!");
        }
    }

    @Override
    public void loadVideo(String videoURL) {
        mVideo.setVisibility(VISIBLE);
        mBackgroundImage.setVisibility(GONE);
        mVideo.setDataSource(getContext(), videoURL);
        // The video view goes to the presenter only after its data source has been set.
        getPresenter().loadListener(mVideo);
    }

    @Override
    public void releaseCPC() {
        mPublishRelayPlay.call(true);
    }

    @Override
    public void loadEpisodeInformation(String episodeName, String logoURL) {
        mEpisodeTextView.setText(episodeName);
        Glide.with(NormalCarouselView.this.getContext()).load(logoURL).into(mShowLogoImage);
    }
}
