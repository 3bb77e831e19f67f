/*
 * Presents one home-screen carousel item. It stores the feature, its position and a video event
 * stream shared across items, and setupWithParameters must run before onResume, since onResume and
 * the progress wiring dereference both. On resume it loads the carousel shelf, then has the
 * subclass set up video state and episode info before wiring the progress bar. Progress timing
 * combines a flip time with a subclass-supplied duration and waits for this item's video event,
 * while events for other positions stop the animation. Clicks go to show details, VOD playback,
 * the earliest live entry, or a network error dialog.
 */
package com.aldetia.tve.client.core.home.presenter;

import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.home.CarouselInterfaceView;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class CarouselPresenter<T extends CarouselInterfaceView> extends BasePresenter<T> {

	protected static final String BUNDLE_KEY_FEATURE = "bundle_key_feature";
	protected static final String BUNDLE_KEY_POSITION = "position";
	/**
	 * LIVE_PREVIEW_FLIP_TIME is chosen by getFlipTime for live items and for previews on landscape
	 * non-phone devices, and DEFAULT_FLIP_TIME is chosen otherwise.
	 */
	protected static final int DEFAULT_FLIP_TIME = 5000, FLIP_TIME_DEFAULT = 5000,
			LIVE_PREVIEW_FLIP_TIME = 8000;
	public static final String FEATURED_TYPE_SHOW = "program";

	/**
	 * A BehaviorSubject replays its latest value, so the flip time emitted in
	 * setupProgressBarDuration still reaches the chain subscribed after it.
	 */
	protected BehaviorSubject<Integer> mAnimationRunTime = BehaviorSubject.create();
	protected CarouselFeature mCarouselFeature;
	protected Shelf mCarouselFeatureShelf;
	protected int mPosition, mCurrentlySelectedPosition;
	protected String mChannel;
	protected ShelfProviderUtils mShelfProviderUtils;
	private Show mShow;
	private Observable<MessageVideo> mVideoEventStream;
	/**
	 * Holds the last resolved progress duration and starts at 5000 until the zip chain overwrites
	 * it; startProgress calls from this item's own video events and from cancelProgress read it.
	 */
	private int mDuration = 5000;

	public void setupWithParameters(CarouselFeature carouselFeature, Observable<MessageVideo> videoEventStream, int position,
                                    Show show) {
		mCarouselFeature = carouselFeature;
		mPosition = position;
		mChannel = getManagers().getAdobePassConfiguartionManager().getAdobePassRequestor();
		mShow = show;
		mVideoEventStream = videoEventStream;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume so the shelf follows the current landscape setting.
		mShelfProviderUtils = new ShelfProviderUtils("home_layout",
				getProjectConfigurationData().isLandscape);
		mCarouselFeatureShelf = mShelfProviderUtils
				.getShelfByCollectionType("feature_carousel");
        mChannel = getManagers().getAdobePassConfiguartionManager().getAdobePassRequestor();
        // Subclass setup runs before the progress wiring.
        setupVideoState();
        setupEpisodeInformation();
        setupProgressBarDuration();
	}

	public int getPosition() {
		return mPosition;
	}

	// Starts the progress animation when this item's video starts or after the flip time,
	// and stops it when another item's video event arrives
	protected void setupProgressBarDuration() {
		if (mCarouselFeature.getPreviewUrl() != null && isStreamableConfiguration()) {
			// Each video event for this position restarts progress with whatever mDuration holds
			// at that moment.
			Observable<MessageVideo> startProgressObs = mVideoEventStream.filter(e -> e.getPosition() == mPosition);
			startProgressObs
					.compose(bindToLifecycleMainThread())
					.subscribe(e -> getView().startProgress(mDuration));

			Observable<Integer> animationRuntime = isStreamableConfiguration() ? mAnimationRunTime.delay(3,
					TimeUnit.SECONDS) : mAnimationRunTime;
			// If this item's video event arrives before the delayed flip time, the flip-time
			// stream completes and the zipped chain emits nothing.
			animationRuntime = animationRuntime.takeUntil(startProgressObs);
			// Emitted before the chain below is subscribed; the BehaviorSubject replays it on
			// subscription.
			mAnimationRunTime.onNext(getFlipTime());
			// A non-null flip time wins over the dynamic duration, e.g. a flip time of 8000 with a
			// dynamic value of 12000 gives 8000. The result is stored in mDuration and then held
			// until a video event for this position arrives.
			animationRuntime = animationRuntime.zipWith(dynamicProgressDuration(),
					(defDuration, dynamicDuration) -> defDuration != null ? defDuration : dynamicDuration)
					.take(1)
					.observeOn(getDefaultSubscriberScheduler())
					.doOnNext(d -> mDuration = d)
					.zipWith(mVideoEventStream.filter(v -> v.getPosition() == mPosition),
							((duration, messageVideo) -> duration));
			animationRuntime
					.compose(bindToLifecycleMainThread())
					.take(1)
					.subscribe(e -> getView().startProgress(e));
			// Any event for another position means another item is playing, so this item's
			// animation stops.
			mVideoEventStream.filter(e -> e.getPosition() != mPosition)
					.compose(bindToLifecycleMainThread())
					.subscribe(e -> getView().stopProgressAnimation());
		} else {
			getView().hideProgressBar();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    protected abstract Observable<Integer> dynamicProgressDuration();

    protected abstract void setupVideoState();

    protected abstract void setupEpisodeInformation();

	private int getFlipTime() {
		String previewUrl = mCarouselFeature.getPreviewUrl();
		// Examples: a landscape tablet with a preview URL gives 8000, a phone showing type "LIVE"
		// gives 8000, and a phone with a non-live item gives 5000. The type check here is
		// case-sensitive.
		return (!AppConfigUtils.getInstance().isPhone()
                && getProjectConfigurationData().isLandscape
                && previewUrl != null)
                || "LIVE".equals(mCarouselFeature.getType()) ?
				LIVE_PREVIEW_FLIP_TIME : DEFAULT_FLIP_TIME;
	}

	/**
	 * Prefers the feature image and falls back to the show image. Both need the shelf set in
	 * onResume, and nothing loads if neither URL exists.
	 */
	protected void loadPlaceHolder() {
		if (getView() != null) {
			if (mCarouselFeature != null && mCarouselFeatureShelf != null
					&& mCarouselFeature.getImageUrl(mCarouselFeatureShelf) != null) {
				getView().loadPlaceHolder(mCarouselFeature.getImageUrl(mCarouselFeatureShelf), mCarouselFeatureShelf,
                                          String.valueOf(mCarouselFeature.getUpdateId()));
            } else if (mShow != null && mCarouselFeatureShelf != null
					&& mShow.getImageUrl(mCarouselFeatureShelf) != null) {
				getView().loadPlaceHolder(mShow.getImageUrl(mCarouselFeatureShelf), mCarouselFeatureShelf,
                                          String.valueOf(mShow.getUpdateId()));
            }
		}
	}

    protected boolean isStreamableConfiguration() {
        return !getProjectConfigurationData().isPhone && getProjectConfigurationData().isLandscape;
    }

	/**
	 * Calls startProgress with the last resolved duration rather than stopping the animation.
	 */
	public void cancelProgress() {
		getView().startProgress(mDuration);
	}
	protected abstract boolean isCurrentlySelected();
	public void resolveClick() {
		getManagers().getConnectivityManager();
		// A "program" feature only navigates when a Show was supplied.
		if (FEATURED_TYPE_SHOW.equals(mCarouselFeature.getType())) {
			if (mShow != null) {
				getView().navigateToShowDetails(mShow);
			}
		} else {
			// Runs before the connectivity checks, so it also happens when offline.
			getView().releaseCPC();
			if (getProjectConfigurationData().isConnected) {
				// Without wifi or cellular permission, the else branch still opens the feature as
				// VOD, whatever its live type.
				if (getProjectConfigurationData().isWifi || getProjectConfigurationData().isCellularDataAllowed) {
					// if it is not Live Channel then play the video else play Live Streaming
					if (!"Live".equalsIgnoreCase(mCarouselFeature.getMediaCategory())
							&& !mCarouselFeature.getType().equalsIgnoreCase("LIVE")) {
						// The playing-content flag is set just before each navigation to the
						// player.
						AuthManager.getInstance().setInProcessOfPlayingContent(true);
						getView().navigateToVideoPlayer(new CPCEntity(mCarouselFeature, "VOD"));
					} else {
						// Live event playback
						LiveScheduleEntry liveScheduleEntry = LiveStreamingContentManager.getInstance()
								.fetchEarliestLiveEntry(getRealm());
						// With no live schedule entry, the click does nothing further.
						if (liveScheduleEntry != null) {
							AuthManager.getInstance().setInProcessOfPlayingContent(true);
							getView().navigateToVideoPlayer(
									new CPCEntity(liveScheduleEntry, "LIVE"));
						}
					}
				} else {
					AuthManager.getInstance().setInProcessOfPlayingContent(true);
					getView().navigateToVideoPlayer(new CPCEntity(mCarouselFeature, "VOD"));
				}
			} else {
				getView().showNetworkErrorDialog();
			}
		}
	}
}
