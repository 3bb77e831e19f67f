/*
 * Drives a carousel item that previews a live stream through a CPCController and plays or pauses
 * it as the carousel selection changes. setupWithParameters looks up the earliest live schedule
 * entry and subscribes to selection events. initializeCPCController then creates the controller
 * once, routes player callbacks from the broadcast receiver into handlers here, and asks for
 * authorization of the live entry when the user is authenticated. An authorization event sets the
 * controller's resource ID, and each selection event resumes the player on the selected position
 * and pauses it elsewhere. Scroll, error and pause signals release the player.
 */
package com.aldetia.tve.client.core.home.presenter.cpc;

import android.content.Context;
import android.os.Bundle;

import com.cylara.cpc.core.CPCController;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.home.presenter.CarouselPresenter;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.model.auth.ChannelResource;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.home.eventbus.MessageVideo;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.core.views.video.VideoPlayerBroadcastReceiver;
import com.aldetia.tve.client.core.views.video.VideoPlayerObservableWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class CPCCarouselPresenter extends CarouselPresenter<CPCCarouselInterfaceView> {

    private CPCController mCpcController;

    private VideoPlayerObservableWrapper mVideoPlayerObservable;
    private VideoPlayerBroadcastReceiver mVideoPlayerBroadcastReceiver;

    /**
     * The most recent selection event; isCurrentlySelected reads it, so it stays null, and the
     * item counts as unselected, until the first event arrives.
     */
    private MessageVideo mVideoEvent;

    private LiveScheduleEntry mLiveScheduleEntry;

    @Override
    public void setupWithParameters(CarouselFeature feature, Observable<MessageVideo> events, int pos, Show show) {
        super.setupWithParameters(feature, events, pos, show);
        // May be null; setLiveStreamingPreview and setupEpisodeInformation then do nothing.
        mLiveScheduleEntry = getManagers().getLiveStreamingContentManager().fetchEarliestLiveEntry(getRealm());
        events.compose(bindToLifecycleMainThread())
                .subscribe(videoEvent -> {
                    // The event is stored before the play attempt because attemptToPlayCPC decides
                    // through isCurrentlySelected, which reads this field.
                    mVideoEvent = videoEvent;
                    mCurrentlySelectedPosition = mVideoEvent.getPosition();
                    attemptToPlayCPC(mVideoEvent);
                }, throwable -> Timber.e(throwable, "Error thrown!!!"));
        getView().hookOnClickListener(true);
    }

    /**
     * Does nothing until initializeCPCController has created the controller. For example, a PLAY
     * event for position 2 resumes the item whose mPosition is 2, while the item at position 3
     * pauses, unless it is already paused.
     */
    private void attemptToPlayCPC(MessageVideo videoEvent) {
        if (mCpcController != null) {
            boolean shouldPlay = isCurrentlySelected();
            Timber.d("CPCPCPCPCPCPC INSIDE: %b at position %d", shouldPlay, videoEvent.getPosition());
            if (shouldPlay) {
                Timber.i("cpcController :: %d, PLAY RESUME", videoEvent.getPosition());
                mCpcController.playerResume();
            } else if (!mCpcController.isPaused()) {
                Timber.i("cpcController :: %s, PLAY PAUSED", videoEvent.getPosition());
                mCpcController.playerPause();
            }
        }
    }

    @Override
    protected boolean isCurrentlySelected() {
        // Selected means the last event is a PLAY for this item's own position; any other message
        // code, or a PLAY for another position, counts as unselected.
        return mVideoEvent != null && MessageVideo.OPS.PLAY.equals(mVideoEvent.getMessageCode()) && mVideoEvent.getPosition() == mPosition;
    }

    @Override
    protected Observable<Integer> dynamicProgressDuration() {
        // A single fixed value, the same for every item, independent of the content shown.
        return Observable.just(8000);
    }

    /**
     * Only true values act. A scroll hands release to the view's releaseCPC, while the normal-view
     * signal calls this presenter's releaseCPC directly; false emissions are ignored.
     */
    public void setObservable(Observable<Boolean> listScrollObservable, Observable<Boolean> normalViewObservable) {
        listScrollObservable.compose(bindToLifecycleMainThread()).subscribe(aBoolean -> {
            if (aBoolean) {
                getView().releaseCPC();
            }
        });

        normalViewObservable.compose(bindToLifecycleMainThread()).subscribe(aBoolean -> {
            if (aBoolean) {
                releaseCPC();
            }
        });
    }

    public void initializeCPCController(Context context) {
        // The subscriptions and the controller are set up only on the first call, but
        // setLiveStreamingPreview below runs on every call.
        if (mCpcController == null) {
            // Obtain the VideoPlayerBroadcastReceiver instance
            mVideoPlayerBroadcastReceiver = VideoPlayerBroadcastReceiver.getInstance();

            // Create instance of VideoPlayerObservable
            mVideoPlayerObservable = new VideoPlayerObservableWrapper();
            // For each live-info bundle, the view is told the stream is starting before
            // handleLiveEvent parses it; this happens even for a null bundle.
            mVideoPlayerObservable.handleLiveEventInfo.compose(this.bindToLifecycleMainThread())
                    .doOnNext(object -> getView().streamIsStarting())
                    .subscribe(this::handleLiveEvent);
            mVideoPlayerObservable.isPlaying.compose(this.bindToLifecycleMainThread())
                    .subscribe(this::videoPlayerIsPlaying);
            Observable<? extends CPCController> cpcControllerObservable = mVideoPlayerObservable.setVersion.asObservable();
            // zipWith pairs authorization events with setVersion emissions one to one, so the
            // first authorization is handled only after the first setVersion has arrived, the
            // second only after the second, and so on; the controller value itself is dropped.
            getManagers().getAuthManager().getAuthEventEmitter().getAuthorized()
                    .zipWith(cpcControllerObservable, (authorizationEvent, cpcController) -> authorizationEvent)
                    .compose(this.bindToLifecycleMainThread())
                    .subscribe(this::authorizationEvent);

            mVideoPlayerObservable.createVideoPlayer.compose(this.bindToLifecycleMainThread())
                    .doOnNext(object -> {
                        // Before the view builds the player, autoplay is turned off and muted
                        // start is turned on, so playback is left to the resume and pause calls in
                        // attemptToPlayCPC.
                        mCpcController.setAutoPlay(false);
                        mCpcController.setMuteOnStart(true);
                    }).subscribe(object -> getView().createVideoPlayer(mCpcController));

            // Subscribe to observable
            mVideoPlayerObservable.handdleErrorObserver.compose(bindToLifecycleMainThread())
                    .subscribe(this::handleErrorObserver);

            // Specify callbacks parameter
            mVideoPlayerBroadcastReceiver.setVideoPlayerCallbacks(mVideoPlayerObservable);

            // Add VideoPlayer Status instance
            mVideoPlayerBroadcastReceiver.setVideoPlayerStatus(mVideoPlayerObservable);

            // Initialize CPC
            mCpcController = mVideoPlayerBroadcastReceiver.initCPCConfig(context);
        }

        setLiveStreamingPreview();
    }

    public void authorizationEvent(AuthEventEmitter.AuthorizedEvent authEvent) {
        CPCEntity cpcEntity = authEvent.cpcEntity;

        Timber.d("=> onEvent AuthorizationEvent: cpcEntity %s", cpcEntity);

        String token = authEvent.token;

        // The resource is built from the mChannel held before this call. mChannel is replaced by
        // the requestor only after setResourceID returns, so a thrown exception leaves it
        // unchanged and is only logged.
        ChannelResource channelResource = new ChannelResource(mChannel, cpcEntity);
        try {
            mCpcController.setResourceID(channelResource.toString());

            mChannel = VideoPlayerConfigurationManager.getInstance().getRequestor();
            Timber.d("Authentication was successful!!!!");
        } catch (Exception e) {
            Timber.e(e, "Authentication failure at: %s", CPCCarouselPresenter.class.getCanonicalName());
        }
    }

    protected void setLiveStreamingPreview() {
        if (mLiveScheduleEntry == null) return;

        // The live entry is wrapped with the "LIVE" tag, and authorization is requested only while
        // the user is authenticated; otherwise nothing is sent.
        CPCEntity cpcEntity = new CPCEntity(mLiveScheduleEntry, "LIVE");

        AuthManager authManager = AuthManager.getInstance();

        if (authManager.isAuthenticated()) {
            Timber.d("=> holder.show_image->onClick: Authorizing episode: %s GUID: %s", cpcEntity.getExternalAdvertiserID(), cpcEntity.getGuid());
            authManager.authorize(mChannel, cpcEntity);
        }
    }

    /**
     * The isPlaying flag is not read: whenever the player reports, an item that is not the current
     * PLAY target is paused.
     */
    final void videoPlayerIsPlaying(boolean isPlaying) {
        if (mCpcController != null && !isCurrentlySelected()) {
            mCpcController.playerPause();
        }
    }

    final void handleLiveEvent(Bundle data) {
        if (data != null) {
            String resourceIdFromInfoObserver;
            try {
                // Reads the Description entry as JSON; a missing key or malformed text raises
                // JSONException, which is printed and leaves the method with nothing further done.
                JSONObject jsonObject = new JSONObject(data.getString("Description"));
                String guid = jsonObject.getString("rovi_id");
                String rating = jsonObject.getString("rovi_tv_rating");
                String title = jsonObject.getString("rovi_long_title");

                // Only these three ratings are rewritten to lowercase hyphenated form; any other
                // value, for example "TVPG", passes through unchanged.
                switch (rating) {
                    case "TVY":
                        rating = "tv-y";
                        break;
                    case "TV14":
                        rating = "tv-14";
                        break;
                    case "TVMA":
                        rating = "tv-ma";
                        break;
                }

                // Ampersands and colons are stripped from the title before it is placed in the
                // XML, so "Law & Order: SVU" becomes "Law  Order SVU".
                resourceIdFromInfoObserver = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>" + mChannel + "</title><item><title>" + title.replaceAll("&", "").replaceAll(":", "") + "</title><guid>" + guid + "</guid><media:rating scheme=\"urn:v-chip\">" + rating + "</media:rating></item></channel></rss>";
                Timber.d("ResourceID retrieved back from mEventInfoObserver: %s", resourceIdFromInfoObserver);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final void handleErrorObserver(String msg) {
        // The error text is ignored; any reported error releases the player in the same way.
        releaseCPC();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Close CPC player
        if (mCpcController != null) {
            // Besides releasing the controller, the broadcast receiver is handed to the view here,
            // which releaseCPC below does not do.
            mCpcController.releaseCPC();
            getView().releaseBroadCastReceiver(mVideoPlayerBroadcastReceiver);
        }
    }

    public void releaseCPC() {
        if (mCpcController != null) {
            // Muted start is cleared before release; createVideoPlayer turns it back on the next
            // time a player is built.
            mCpcController.setMuteOnStart(false);
            mCpcController.releaseCPC();
        }
    }

    @Override
    protected void setupEpisodeInformation() {
        // Nothing is loaded when setupWithParameters found no live entry.
        if (mLiveScheduleEntry == null) return;
        getView().loadEpisodeInformation(mLiveScheduleEntry.getLiveScheduleProgram().getShowTitle());
    }

    @Override
    protected void setupVideoState() {
        // The view prepares for video only when the configuration is streamable and the user is
        // authenticated; every other case shows the placeholder.
        if (isStreamableConfiguration()) {
            AuthManager am = AuthManager.getInstance();
            if (am.isAuthenticated()) {
                getView().prepareForVideo();
            } else {
                loadPlaceHolder();
            }
        } else {
            loadPlaceHolder();
        }
    }

}
