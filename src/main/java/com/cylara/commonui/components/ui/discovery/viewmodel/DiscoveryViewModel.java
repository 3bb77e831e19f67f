/*
 * Drives the discovery video carousel from the NORMAL player controller's state, duration,
 * progress and error streams. It keeps the selected page index in DiscoveryData and turns player
 * changes into analytics events, watched marks and item announcements. Reaching PLAYING tracks a
 * view and announces the item. Leaving PLAYING tracks an exit with the current exitReason.
 * Progress of 95% marks the item watched and arms a reset for the next non-playing state. Clicks
 * and player streams take effect only after subscribeEvents, and the activity's touches pause on
 * down and resume or close on up.
 */
package com.cylara.commonui.components.ui.discovery.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.lifecycle.LiveData;

import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.listener.CarouselScrollListener;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.model.CarouselScrollPageData;
import com.cylara.commonui.components.ui.discovery.analytics.DiscoveryAnalytics;
import com.cylara.commonui.components.ui.discovery.announcer.DiscoveryAnnouncer;
import com.cylara.commonui.components.ui.discovery.helper.DiscoveryData;
import com.cylara.commonui.components.ui.discovery.interactor.DiscoveryInteractor;
import com.cylara.commonui.components.ui.discovery.router.DiscoveryRouter;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.VideoStoryItem;
import com.cylara.lib.logger.Logger2;
import com.brilelix.uicvideoplayer.controller.PlayerController;
import com.brilelix.uicvideoplayer.controller.PlayerControllerFactory;
import com.brilelix.uicvideoplayer.controller.PlayerType;
import com.brilelix.uicvideoplayer.model.PlayerException;
import com.brilelix.uicvideoplayer.model.PlayerState;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscoveryViewModel extends BaseViewModel<DiscoveryRouter, DiscoveryInteractor, DiscoveryAnalytics> {

    private final float defaultScale = 1F;
    private final String closeReason = "Close";
    public final String backgroundReason = "Background";
    /**
     * Starts as the close reason. The activity switches it to the background reason in onPause,
     * and a PLAYING state switches it back.
     */
    public String exitReason = closeReason;

    /**
     * Fraction of the current video played: 3000 ms elapsed of a 10000 ms video gives 0.3.
     */
    private ObservableFloat progress = new ObservableFloat(0.0F);
    private long videoDuration = 0L;
    /**
     * Set once the 95% mark is passed, so each item is marked watched only once. Page deselection,
     * the next non-playing state and resetPlayback clear it.
     */
    private boolean hasReachedEnd = false;
    private ObservableField<PlayerState> playerState = new ObservableField<>(PlayerState.IDLE);
    private ObservableBoolean playing = new ObservableBoolean(false);
    private PlayerControllerFactory playerFactory;
    private Boolean firstLaunch = false;
    private final DiscoveryData discoveryData;
    public final ItemListener<Item> items = new ItemListener<>();
    /**
     * The carousel reports page changes here. Deselection stores index -1, so getItem returns null
     * and tracking, watched marks and brand views are skipped until a new page is selected.
     */
    private CarouselScrollListener.OnPageChangeCallback pageChangeCallback = new CarouselScrollListener.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Timber.d("Dana : onPageSelected : %s : %s", position, discoveryData.getIndex());

            discoveryData.setIndex(position);
        }

        @Override
        public void onPageDeselected(int position) {
            discoveryData.setIndex(-1);
            hasReachedEnd = false;
        }

        @Override
        public void onPagesChanged(List<CarouselScrollPageData> pagesData) {
            // Page list changes are not handled.
        }
    };

    private DiscoveryAnnouncer announcer;
    private long touchDownTime;
    private int touchDownY;

    public DiscoveryViewModel(DiscoveryAnnouncer discoveryAnnouncer, DiscoveryInteractor interactor, DiscoveryRouter router, DiscoveryAnalytics analytics, PlayerControllerFactory playerFactory, DiscoveryData discoveryData) {
        super(interactor, router, analytics);

        this.playerFactory = playerFactory;
        // playerFactory must be assigned before this line, because getPlayerController reads it.
        getPlayerController().setScale(defaultScale);
        this.discoveryData = discoveryData;
        this.announcer = discoveryAnnouncer;
    }

    @Override
    public void subscribeEvents() {

        getDisposables().add(items.getClicks().subscribe(new io.reactivex.functions.Consumer<Item>() {
            @Override
            public void accept(Item item) {
                // Pauses before leaving, opens the clicked item with the wrapped index, and then
                // closes this screen.
                getPlayerController().pause();
                getRouter().openVideo(item, getWrappedIndex());
                getRouter().close();
            }
        }));
        bindPlayerObservables();
    }

    @Override
    protected void onCleared() {
    }

    public void bindPlayerObservables() {
        // Each subscription is collected in getDisposables() along with the click subscription
        // from subscribeEvents.
        getDisposables().add(
                getPlayerController().getStateUpdates().subscribe(new io.reactivex.functions.Consumer<PlayerState>() {
                    @Override
                    public void accept(PlayerState state) {
                        onPlayerStateChanged(state);
                    }
                }));

        getDisposables().add(
                getPlayerController().getDurationUpdates().subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long duration) {
                        // A duration of 0 keeps onPlaybackProgress from computing progress, since
                        // it would divide by zero.
                        if (duration != videoDuration) {
                            videoDuration = duration;
                        }
                    }
                }));

        getDisposables().add(
                getPlayerController().getProgressUpdates().subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long elapsedTimeInMS) {
                        onPlaybackProgress(elapsedTimeInMS);
                    }
                }));

        getDisposables().add(getPlayerController().getErrorUpdates().subscribe(new io.reactivex.functions.Consumer<PlayerException>() {
            @Override
            public void accept(PlayerException error) {
                // Errors without a cause are dropped. onPlayerError then passes the cause's own
                // cause and the cause itself to handleError.
                if (error != null && error.getCause() != null) {
                    onPlayerError(error.getCause());
                }
            }
        }));
    }

    private void onPlayerStateChanged(PlayerState state) {
        /* New states could require new logic within the ViewModel. */

        if (playerState.get() == PlayerState.PLAYING && state != PlayerState.PLAYING) {
            trackItemExit(getWrappedIndex(), exitReason);
        }

        playerState.set(state);

        if (state == PlayerState.PLAYING) {
            exitReason = closeReason;
            playing.set(true);
            trackItemView(getWrappedIndex());
            announceCurrentItem();
        }

        // Once the end has been reached, the first state other than PLAYING clears the index at
        // once. After 500 ms on the main thread, resetPlayback resets DiscoveryData and the end
        // flag.
        if (hasReachedEnd && state != PlayerState.PLAYING) {
            hasReachedEnd = false;
            discoveryData.setIndex(-1);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetPlayback();
                }
            }, 500L);
        }
    }

    private void onPlaybackProgress(Long currentTime) {
        // Skips progress while the duration is unknown (0) or there are no items, which avoids
        // dividing by zero and marking a missing item.
        if (videoDuration > 0 && !discoveryData.getItems().isEmpty()) {
            float percent = (float) currentTime / (float) videoDuration;

            progress.set(percent);

            // Treat 95% as watched to the end.
            if (percent >= 0.95f && !hasReachedEnd) {
                markItemWatched(getWrappedIndex());
                hasReachedEnd = true;
            }
        }
    }

    private void onPlayerError(Throwable throwable) {
        if (throwable != null) {
            handleError(throwable.getCause(), throwable);
        }
    }

    /**
     * Keeps the index inside the list with a remainder. Index 12 with 5 items gives 2, and an
     * empty list gives 0. Java's remainder keeps the sign, so the deselected index -1 stays -1 and
     * getItem returns null for it.
     */
    private int getWrappedIndex() {
        return discoveryData.getItems().size() > 0 ?
                discoveryData.getIndex() % discoveryData.getItems().size() : 0;
    }

    public void announceCurrentItem() {
        // getLoopedIndex gives the same page as getWrappedIndex for any non-negative index; an
        // index of -1 is left at -1.
        int index = getLoopedIndex();
        Item item = getItem(index);

        if (index == 0 && !discoveryData.getItems().isEmpty()) {
            item = discoveryData.getItems().get(0);
        }

        // The cast assumes every item in DiscoveryData is a VideoStoryItem.
        announcer.announceItem((VideoStoryItem) item);
    }

    /**
     * Wraps a page past the end into the list, e.g. page 12 with 5 items gives 12 - 10 = 2; pages
     * inside the range, and any page of an empty list, are returned unchanged.
     */
    private int getLoopedIndex() {
        int page = discoveryData.getIndex();
        int size = discoveryData.getItems().size();

        if (size > 0 && page > size - 1) {
            page = discoveryData.getIndex() - ((discoveryData.getIndex() / size) * size);
        }

        return page;
    }

    private void resetPlayback() {
        // Runs 500 ms after the non-playing state that follows the end of an item.
        discoveryData.reset();
        hasReachedEnd = false;
    }

    public void closeAndTrack() {
        // The exit is tracked with whatever reason is current. A swipe-down during playback
        // records the close reason, because PLAYING set it.
        trackItemExit(getWrappedIndex(), exitReason);
        getRouter().close();
    }

    private void markItemWatched(int index) {
        // Marks the tile watched in memory and then saves it through the interactor, which maps it
        // to a Video for storage.
        VideoStoryItem item = (VideoStoryItem) getItem(index);
        if (item != null) {
            item.getVideoStoryTile().setWatched(true);
            getInteractor().saveVideo(item);
        }
    }

    public void trackCurrentBrand() {
        Item item = getItem(getWrappedIndex());
        if (item != null) {
            getAnalytics().trackBrandView(item.getItemAnalytics().getBrand().getTitle());
        }
    }

    private void trackItemView(int index) {
        Item item = getItem(index);
        if (item != null) {
            getAnalytics().trackItemView(item);
        }
    }

    private void trackItemExit(int index, String reason) {
        Item item = getItem(index);
        if (item != null) {
            // The exit position in milliseconds is progress times duration: 0.3 of a 10000 ms
            // video gives 3000.
            getAnalytics().trackItemExit(item, reason, progress.get() * videoDuration);
        }
    }

    private Item getItem(int index) {
        ArrayList<Item> items = discoveryData.getItems();
        // Returns null for a negative index, such as the deselected -1, and for any index past the
        // end, so callers only need a null check.
        return items.isEmpty() || items.size() <= index || index < 0 ? null : items.get(index);
    }

    public PlayerController getPlayerController() {
        return playerFactory.getController(PlayerType.NORMAL);
    }

    public ObservableFloat getProgress() {
        return progress;
    }

    public ObservableBoolean getPlaying() {
        return playing;
    }

    public DiscoveryData getDiscoveryData() {
        return discoveryData;
    }

    public CarouselScrollListener.OnPageChangeCallback getPageChangeCallback() {
        return pageChangeCallback;
    }

    public boolean isFirstLaunch() {
        // The first call flips the flag and returns false; every later call returns true.
        if (!firstLaunch) { // Limit use to only one time.
            firstLaunch = true;
            return false;
        } else return true;
    }

    public LiveData<String> getAnnouncement() {
        return announcer.getAnnouncement();
    }

    public void onTouchDown(float x, float y) {
        Logger2.debug("DiscoveryViewModel", "[onTouchDown] x: %s, y: %s", x, y);
        // Position and time are recorded on every press, even when no pause follows, because
        // onTouchUpOrCancel measures the gesture from them.
        touchDownY = (int) y;
        touchDownTime = System.currentTimeMillis();
        PlayerState playerState = this.playerState.get();
        if (playerState != PlayerState.PLAYING) {
            Logger2.verbose("DiscoveryViewModel", "[onTouchDown] pause rejected (state is not PLAYING): %s", playerState);
            return;
        }
        getPlayerController().pause();
    }

    public void onTouchUpOrCancel(float x, float y) {
        // The downward distance uses the y coordinate truncated to an int at touch down.
        int diffY = (int) (y - touchDownY);
        long timeElapsed = System.currentTimeMillis() - touchDownTime;
        Logger2.debug("DiscoveryViewModel", "[onTouchUpOrCancel] x: %s, y: %s, distanceY: %s, timeElapsed: %s", x, y, diffY, timeElapsed);
        // A fast downward swipe closes the screen: down at y=200 and up at y=400 after 300 ms
        // gives 200 > 150 within 500 ms.
        if (diffY > 150 && timeElapsed < 500) { // Scroll down gesture
            onSwipeDown();
            return;
        }
        PlayerState playerState = this.playerState.get();
        // Playback resumes only from READY_TO_PLAY, and any other state leaves the player as it
        // is.
        if (playerState != PlayerState.READY_TO_PLAY) {
            Logger2.verbose("DiscoveryViewModel", "[onTouchUpOrCancel] resume rejected (state is not READY_TO_PLAY): %s", playerState);
            return;
        }
        getPlayerController().resume();
    }

    private void onSwipeDown() {
        Logger2.debug("DiscoveryViewModel", "[onSwipeDown] no args");
        // Closing through closeAndTrack records the exit before the router finishes the activity.
        closeAndTrack();
    }
}
