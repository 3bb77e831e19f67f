/*
 * Presents one carousel item: it checks whether the feature has a streamable preview, picks a clip
 * URL from the preview JSON, and fills subtitle and logo according to the feature type.
 * setupWithParameters subscribes to the shared video message stream and stores each message. Once
 * a preview URL has been loaded, each message tells the view to play only if it is PLAY for this
 * item's position. loadListener must be given the view's video widget so that the clip length is
 * captured on prepare and the placeholder comes back when playback ends. dynamicProgressDuration
 * emits that captured length for each stream message.
 */
package com.aldetia.tve.client.core.home.presenter.normal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.base.delegates.MediaPlayerListenerImpl;
import com.aldetia.tve.client.core.base.widget.TextureVideoView;
import com.aldetia.tve.client.core.home.presenter.CarouselPresenter;
import com.aldetia.tve.client.core.model.core.PreviewClipFeed;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.utils.Timber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;

public class NormalCarouselPresenter extends CarouselPresenter<NormalCarouselInterfaceView> {

    private static final String TAG = NormalCarouselPresenter.class.getSimpleName();
    /**
     * Set only by setupVideoState when a preview is loaded; until then stream messages are stored
     * but never trigger playVideo.
     */
    private boolean mIsUrlLoaded = false;
    private boolean mVideoPlayed = false;
    private Observable<MessageVideo> mStreamStartingObservable;
    private MessageVideo mVideoEvent;
    /**
     * Holds the clamped clip length from onVideoPrepared; it is 0 until a video has been prepared.
     */
    private int mStreamDuration;

    @Override
    public void setupWithParameters(CarouselFeature carouselFeature, Observable<MessageVideo> videoStream, int position, Show carouselFeatureShelf) {
        super.setupWithParameters(carouselFeature, videoStream, position, carouselFeatureShelf);

        // The scheduled observable is kept so dynamicProgressDuration and getVideoStream reuse the
        // same stream.
        mStreamStartingObservable = videoStream.observeOn(getDefaultSubscriberScheduler());
        mStreamStartingObservable
                .compose(bindToLifecycleMainThread())
                .subscribe(messageVideo -> {
                    this.mVideoEvent = messageVideo;
                    if (mIsUrlLoaded) {
                        try {
                            // Any message other than PLAY for this position records false, so the
                            // view receives playVideo(false).
                            mVideoPlayed = isCurrentlySelected();
                            getView().playVideo(isVideoPlayed());
                        } catch (NullPointerException e) {
                            Timber.e(e, "Video player cannot send ready signal, null view");
                        }
                    }
                }, throwable -> Timber.e(throwable, "Error thrown!!!"));
    }

    @Override
    protected boolean isCurrentlySelected() {
        // Reads mVideoEvent, so it may only be called after at least one stream message has been
        // stored.
        return MessageVideo.OPS.PLAY.equals(mVideoEvent.getMessageCode()) && mVideoEvent.getPosition() == mPosition;
    }

    public boolean isVideoPlayed() {
        return mVideoPlayed;
    }

    @Override
    protected void setupVideoState() {
        if (mCarouselFeature.getPreviewUrl() != null && isStreamableFeature()) {
            // Video
            mIsUrlLoaded = true;
            getView().prepareForVideo();
            // The stored preview URL is a JSON list of clips, and the chosen URL is empty when no
            // listed size matches.
            getView().loadVideo(getPreviewUrlFromJson(mCarouselFeature.getPreviewUrl()));
            getView().hookOnClickListener(true);

        } else {
            //Video not found, show placeholder
            getView().hookOnClickListener(false);
            loadPlaceHolder();
        }
    }

    /**
     * True only when the configuration allows streaming and the feature has a preview URL.
     */
    protected boolean isStreamableFeature() {
        return isStreamableConfiguration()
                && mCarouselFeature.getPreviewUrl() != null;
    }

    @Override
    protected Observable<Integer> dynamicProgressDuration() {
        // Each stream message maps to the last captured clip length, for example 0 if no video has
        // been prepared yet.
        return mStreamStartingObservable
                .map(messageVideo -> mStreamDuration);
    }

    @Override
    protected void setupEpisodeInformation() {
        // The type is compared ignoring case: "program" uses the feature's own logo, "LIVE" uses a
        // fixed string resource, and any other type is handled as an episode with its parent
        // show's logo.
        if ("program".equalsIgnoreCase(mCarouselFeature.getType())) {
            getView().loadShowInformation(mCarouselFeature.getDisplaySubtitle(), mCarouselFeature.getLogoUrl(mCarouselFeatureShelf));
        } else {
            if (mCarouselFeature.getType().equalsIgnoreCase("LIVE")) {
                getView().loadOlympicsInformation(getResources().getString(R.string.olympics_carousel_text));
            } else {
                // episode
                // Getting logo from the show
                Show parentCarouselFeatureShelf = getRealm()
                        .where(Show.class)
                        .equalTo("guid", mCarouselFeature.getParentGuid())
                        .findFirst();

                // Only if the parent show was found
                if (parentCarouselFeatureShelf != null) {
                    // When Realm has no Show with the parent guid, nothing is sent to the view.
                    getView().loadEpisodeInformation(mCarouselFeature.getFormattedDisplaySubtitle(), parentCarouselFeatureShelf.getLogoUrl(mCarouselFeatureShelf));
                }
            }
        }
    }

    public void loadListener(TextureVideoView video) {
        video.setListener(new MediaPlayerListenerImpl() {

            @Override
            public void onVideoPrepared() {
                // Lengths from 6000 to 20000 inclusive are kept and anything else becomes 5000, so
                // 8000 stays 8000 and 25000 becomes 5000.
                mStreamDuration = (video.getDuration() >= 6000 && video.getDuration() <= 20000) ? video.getDuration() : 5000;
            }

            @Override
            public void onVideoEnd() {
                // When the view is already detached, both the default end handling and the
                // placeholder are skipped.
                if (getView() != null) {
                    super.onVideoEnd();
                    loadPlaceHolder();
                }
            }
        });
    }

    /**
     * Parses the JSON into clip entries and chooses one by its exact width and height.
     */
    private String getPreviewUrlFromJson(String jsonUrlUnformatted) {
        final Gson gson = new Gson();
        final Type listType = new TypeToken<ArrayList<PreviewClipFeed.Content>>() {
        }.getType();
        ArrayList<PreviewClipFeed.Content> previewClipFeeds = gson.fromJson(jsonUrlUnformatted, listType);

        String videoUrl = "";

        // Small-density 7-inch tablets take the first 1280x720 clip if one exists.
        if (getProjectConfigurationData().is7InchTablet && getProjectConfigurationData().isSmallerDensity) {
            for (PreviewClipFeed.Content videoUrls : previewClipFeeds) {
                if (videoUrls.getWidth() == 1280 && videoUrls.getHeight() == 720) {
                    videoUrl = videoUrls.getUrl();
                    return videoUrl;
                }
            }
        }

        // All other cases, and tablets with no 720p clip, take the first 1920x1080 clip, or fall
        // back to an empty string.
        for (PreviewClipFeed.Content videoUrls : previewClipFeeds) {
            if (videoUrls.getWidth() == 1920 && videoUrls.getHeight() == 1080) {
                videoUrl = videoUrls.getUrl();
                break;
            }
        }

        return videoUrl;
    }

    public Observable<MessageVideo> getVideoStream() {
        return mStreamStartingObservable;
    }
}
