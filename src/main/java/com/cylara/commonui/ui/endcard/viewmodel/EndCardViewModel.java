package com.cylara.commonui.ui.endcard.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.ViewModel;

import com.cylara.commonui.ui.endcard.view.EndCardListener;
import com.cylara.commonui.ui.endcard.view.EndCardParent;
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModel;
import com.cylara.data.model.api.bff.BffContent;
import com.cylara.logic.managers.SessionManager2;

/**
 * The end card over an ended video: it offers the next item, counts down
 * SessionManager2.getEndCardDurationSeconds() while shown and then takes it, as a tap does. An item
 * carrying the upsell opens the upsell; any other plays in the player. The show button opens the
 * item's show, close leaves the ended video.
 */
public class EndCardViewModel extends ViewModel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdownEnd = this::onCountdownFinished;

    private EndCardListener listener;
    private EndCardParent parent;
    private VideoPlayerViewModel videoPlayerViewModel;
    private BffContent selectedContent;
    private boolean landscape;
    private long durationMillis;
    private long remainingMillis;
    private long startedAt = -1;

    public void init(EndCardListener listener, EndCardParent parent, VideoPlayerViewModel videoPlayerViewModel) {
        this.listener = listener;
        this.parent = parent;
        this.videoPlayerViewModel = videoPlayerViewModel;
        if (durationMillis == 0) {
            durationMillis = SessionManager2.getEndCardDurationSeconds() * 1000;
            remainingMillis = durationMillis;
        }
    }

    public BffContent getNextItem() {
        return parent == null ? null : parent.getNextItem();
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public BffContent getSelectedContent() {
        return selectedContent;
    }

    public void setSelectedContent(BffContent selectedContent) {
        this.selectedContent = selectedContent;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** The countdown goes on while the card is in front and nothing is chosen. */
    public void resume() {
        if (selectedContent == null && startedAt < 0 && remainingMillis > 0) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(countdownEnd, remainingMillis);
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - startedAt));
            stopCountdown();
        }
    }

    /** The countdown starts over from its full length. */
    public void resetProgress() {
        stopCountdown();
        remainingMillis = durationMillis;
    }

    /** A countdown reset while the card is in front runs again. */
    public void refreshStatus() {
        resume();
    }

    public void onViewDestroyed() {
        stopCountdown();
    }

    /** A tap on the next item: it is taken at once. */
    public void onItemClicked() {
        select(getNextItem());
    }

    public void onShowClicked() {
        final BffContent item = getNextItem();
        if (item != null && item.getUrlAlias() != null) {
            listener.navigateToAlias(item.getUrlAlias());
        }
    }

    public void onCloseClicked() {
        stopCountdown();
        videoPlayerViewModel.closeEndCard();
    }

    private void onCountdownFinished() {
        startedAt = -1;
        remainingMillis = 0;
        select(getNextItem());
    }

    private void select(BffContent item) {
        if (item == null) {
            return;
        }
        stopCountdown();
        selectedContent = item;
        if (item.getPeacockNotificationData() != null) {
            listener.openPeacock(item);
        } else {
            videoPlayerViewModel.playNext(item);
        }
    }

    private void stopCountdown() {
        handler.removeCallbacks(countdownEnd);
        startedAt = -1;
    }

    @Override
    protected void onCleared() {
        stopCountdown();
    }
}
