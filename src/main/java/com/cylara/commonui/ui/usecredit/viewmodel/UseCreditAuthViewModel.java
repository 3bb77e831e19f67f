package com.cylara.commonui.ui.usecredit.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cylara.commonui.ui.usecredit.view.UseCreditListener;

/**
 * The use-credit screen's activity-scoped view model: hands the fragment's choices to the host
 * activity, its listener.
 */
public class UseCreditAuthViewModel extends ViewModel {

    private UseCreditListener listener;

    public void setListener(UseCreditListener listener) {
        this.listener = listener;
    }

    /** A credit was spent on the video: the host returns 1501, the player plays. */
    public void creditUsed() {
        if (listener != null) {
            listener.commitPendingFragment();
        }
    }

    /** The credit was not spent: the host returns the cancel code. */
    public void cancel() {
        if (listener != null) {
            listener.markResumed();
        }
    }
}
