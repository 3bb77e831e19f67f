package com.cylara.upcoming_live_modal;

/**
 * What the upcoming live event modal tells its opener: shown, closed, its action chosen, and its
 * countdown done (the event starts).
 */
public interface UpcomingLiveModalCallback {
    void onShown();

    void onClosing();

    void onActionSelected();

    void onCompleted();
}
