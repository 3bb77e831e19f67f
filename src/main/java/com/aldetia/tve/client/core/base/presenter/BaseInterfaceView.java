package com.aldetia.tve.client.core.base.presenter;

import rx.Observable;

/**
 * Interface implemented by views that should be handled by a presenter.
 */
public interface BaseInterfaceView {

    void showToast(String message, boolean longDuration);

    void showNetworkErrorDialog();

    /**
     * PresenterFragment emits true from onStart when a view exists, and false from onStop.
     */
    Observable<Boolean> isViewBound();
}
