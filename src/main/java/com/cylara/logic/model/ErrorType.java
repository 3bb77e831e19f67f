package com.cylara.logic.model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import com.cylara.app.mvvm.SingleLiveEvent;

/**
 * A player's error overlay: whether it shows, its title and message, which of its title, retry
 * and close show, and the retry and close clicks. Kind names the errors a player shows.
 */
public class ErrorType {
    public enum Kind {
        ConnectionFailed,
        NotAvailable,
        ContentLoadFailed,
        NotAuthorized,
        InvalidToken,
        NotEntitled,
        MetaDataNotAvailable,
        RetransChannelRights
    }

    public final ObservableBoolean visible = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableBoolean titleVisible = new ObservableBoolean(true);
    public final ObservableBoolean retryVisible = new ObservableBoolean();
    public final ObservableBoolean closeVisible = new ObservableBoolean();
    private final SingleLiveEvent<Void> onRetryClick = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> onCloseClick = new SingleLiveEvent<>();

    public void setVisible(boolean visible) {
        this.visible.set(visible);
    }

    public void setMessage(String title, String message) {
        this.title.set(title);
        this.message.set(message);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible.set(visible);
    }

    public void setRetryVisible(boolean visible) {
        retryVisible.set(visible);
    }

    public void setCloseVisible(boolean visible) {
        closeVisible.set(visible);
    }

    /** The overlay's retry button was clicked. */
    public void retry() {
        onRetryClick.setValue(null);
    }

    /** The overlay's close button was clicked. */
    public void close() {
        onCloseClick.setValue(null);
    }

    public LiveData<Void> getOnRetryClickLiveData() {
        return onRetryClick;
    }

    public LiveData<Void> getOnCloseClickLiveData() {
        return onCloseClick;
    }
}
