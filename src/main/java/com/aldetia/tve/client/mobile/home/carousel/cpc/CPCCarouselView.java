/*
 * Carousel page for live items. It passes the expand and play boolean streams to its presenter.
 * When asked to prepare video, it shows the video container and the not-available notice, hides
 * the background image and mVideo, and asks the presenter to start the controller unless content
 * is already playing. The presenter calls back through the interface methods to create the player
 * in the video frame, hide the notice once the stream starts, show episode text and release the
 * controller. The layout depends on whether the project config reports a phone.
 */
package com.aldetia.tve.client.mobile.home.carousel.cpc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.cylara.cpc.core.CPCController;
import com.aldetia.tve.client.core.home.BaseCarouselView;
import com.aldetia.tve.client.core.home.presenter.cpc.CPCCarouselInterfaceView;
import com.aldetia.tve.client.core.home.presenter.cpc.CPCCarouselPresenter;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.core.views.video.VideoPlayerBroadcastReceiver;
import com.aldetia.tve.mobile.R;

import rx.Observable;

public class CPCCarouselView extends BaseCarouselView<CPCCarouselPresenter>
        implements CPCCarouselInterfaceView {

    public CPCCarouselView(Context context,
                           CarouselFeature carouselFeature,
                           Observable<MessageVideo> videoEventStream,
                           Observable<Boolean> observable,
                           Observable<Boolean> mObservable,
                           int position,
                           Show showObject) {
        super(context, carouselFeature, videoEventStream, position, showObject);

        // Both streams go straight to the presenter obtained through getPresenter after the base
        // constructor has run.
        getPresenter().setObservable(observable, mObservable);
    }

    @Override
    protected CPCCarouselPresenter initializeAndGetPresenter() {
        return new CPCCarouselPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Change play to live
        mPlayTextView.setText(getResources().getString(R.string.watch_live));
    }

    @Override
    public void prepareForVideo() {
        super.prepareForVideo();

        Timber.d("isAuthenticated");

        // The container and notice are shown only when both exist in the inflated layout; the
        // notice stays visible until streamIsStarting hides it.
        if (mVideoContainer != null && mLiveNotAvailable != null) {
            mVideoContainer.setVisibility(VISIBLE);
            mLiveNotAvailable.setVisibility(VISIBLE);
        }
        mBackgroundImage.setVisibility(GONE);
        mVideo.setVisibility(GONE);

        // No controller is started while AuthManager reports that content is in the process of
        // playing.
        if (!AuthManager.getInstance().isInProcessOfPlayingContent()) {
            getPresenter().initializeCPCController(getContext());
        }

    }

    @Override
    public void streamIsStarting() {
        mLiveNotAvailable.setVisibility(GONE);
    }

    @Override
    public void createVideoPlayer(final CPCController cpcController) {
        // Any exception from the controller is logged and not rethrown, so the presenter's call
        // returns normally.
        try {
            cpcController.createVideoPlayer(getContext(), mVideoFrame);
        } catch (Exception e) {
            Timber.e(e, "=> CPC Error createVideoPlayer");
        }
    }

    @Override
    public void loadEpisodeInformation(String message) {

        mEpisodeTextView.setText(message);
    }

    @Override
    public void releaseCPC() {
        // Release is delegated to the presenter, which is also the one asked to initialise the
        // controller.
        getPresenter().releaseCPC();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void releaseBroadCastReceiver(
            @NonNull VideoPlayerBroadcastReceiver videoPlayerBroadcastReceiver) {
        // The receiver is unregistered against this view's context.
        videoPlayerBroadcastReceiver.unregisterEvents(getContext());
    }

    @Override
    protected View getInflatedView() {
        // isPhone chooses the phone layout; either layout is inflated with this view as parent for
        // its layout params, but attach is false, so it is not added here.
        return (getProjectConfig().isPhone) ? LayoutInflater.from(getContext())
                .inflate(R.layout.home_fragment_carousel_phone, this, false) :
                LayoutInflater.from(getContext())
                        .inflate(R.layout.home_fragment_carousel, this, false);
    }

}
