package com.cylara.commonui.analytics;

import android.app.Activity;
import android.content.Context;

import com.cylara.lib.logger.Logger2;

/**
 * The analytics session of the app: opened by the splash and each screen, ended when a screen
 * pauses, with the screen in front. Events go to the log.
 */
public class AnalyticsTracker2 {
    private static final String TAG = "AnalyticsTracker2";
    private static AnalyticsTracker2 instance;

    private Context context;
    private boolean sessionActive;
    private String currentScreen;

    public static synchronized AnalyticsTracker2 getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker2();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSession() {
        if (!sessionActive) {
            sessionActive = true;
            Logger2.debug(TAG, "[startSession] #analytics; screen: %s", currentScreen);
        }
    }

    public void startSession(Context context) {
        if (context instanceof Activity) {
            currentScreen = context.getClass().getSimpleName();
        }
        startSession();
    }

    public void endSession() {
        sessionActive = false;
        Logger2.debug(TAG, "[endSession] #analytics; screen: %s", currentScreen);
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public void onActivityResumed(Activity activity) {
        currentScreen = activity.getClass().getSimpleName();
        startSession();
    }

    public void onActivityPaused() {
        Logger2.debug(TAG, "[onActivityPaused] #analytics; screen: %s", currentScreen);
        endSession();
    }

    private Object pageContext;

    /** The player state the following events report (state, and whether it is live). */
    public void updateState(String state, boolean live) {
        Logger2.info(TAG, "[updateState] #analytics; state: %s, live: %s", state, live);
    }

    /** The page the following events belong to; null clears it. */
    public void setPageContext(Object pageContext) {
        this.pageContext = pageContext;
    }

    public void trackAuthorizationSuccess() {
        Logger2.info(TAG, "[trackAuthorizationSuccess] #analytics; no args");
    }

    public void trackAuthorizationError(String error) {
        Logger2.info(TAG, "[trackAuthorizationError] #analytics; error: %s", error);
    }

    public void trackMvpdLinked(com.cylara.playback_auth_base.model.AuthMVPD mvpd) {
        Logger2.info(TAG, "[trackMvpdLinked] #analytics; mvpd: %s", mvpd);
    }

    public void trackMvpdLinkFailed() {
        Logger2.info(TAG, "[trackMvpdLinkFailed] #analytics; no args");
    }
}
