package com.cylara.commonui.ui.identity.fork.view;

import com.cylara.commonui.components.ui.authentication.helper.AuthScene;

/**
 * What the fork screen's pages ask of their host (ForkParentActivity): open the account screen at
 * a scene or for the NBC profile, note the TV-provider choice, leave (1499), or mark the VOD as
 * authorised.
 */
public interface ForkCallbacks {
    void startAuth(AuthScene authScene);

    /** The TV-provider choice was made (tracked before the provider sign-in opens). */
    void markResumed();

    /** The NBC profile was chosen. */
    void commitPendingFragment();

    /** Leaves the fork screen with 1499. */
    void subscribeAnalyticsEvents();

    void onAuthSuccess();
}
