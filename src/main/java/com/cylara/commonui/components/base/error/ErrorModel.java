package com.cylara.commonui.components.base.error;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A failure a screen shows with a retry: what failed and for what; its view's retry is reported to
 * whoever watches the retries, and dismiss() hides it.
 */
public class ErrorModel extends BaseObservable {
    private final Throwable throwable;
    private final Object payload;
    private final PublishSubject<Object> retries = PublishSubject.create();
    private boolean dismissed;

    public ErrorModel(Throwable throwable, Object payload) {
        this.throwable = throwable;
        this.payload = payload;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Object getPayload() {
        return payload;
    }

    /** The retry the error's view offers was chosen. */
    public void retry() {
        retries.onNext(payload == null ? throwable : payload);
    }

    public Observable<Object> getRetryEvents() {
        return retries;
    }

    @Bindable
    public boolean isDismissed() {
        return dismissed;
    }

    public void dismiss() {
        dismissed = true;
        notifyChange();
    }
}
