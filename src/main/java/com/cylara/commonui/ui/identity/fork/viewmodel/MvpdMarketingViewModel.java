package com.cylara.commonui.ui.identity.fork.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cylara.commonui.ui.identity.fork.view.ForkParentActivity;

/**
 * The page for viewers without a TV provider: the NBC profile, or leaving.
 */
public class MvpdMarketingViewModel extends ViewModel {

    private ForkParentActivity activity;

    public void initialize(ForkParentActivity activity) {
        this.activity = activity;
    }

    public void signInWithProfile() {
        activity.commitPendingFragment();
    }

    public void close() {
        activity.subscribeAnalyticsEvents();
    }

    @Override
    protected void onCleared() {
        activity = null;
    }
}
