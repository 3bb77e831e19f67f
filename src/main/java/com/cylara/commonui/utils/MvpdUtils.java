package com.cylara.commonui.utils;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.logic.model.Video;

/**
 * The TV-provider (MVPD) side of playback.
 */
public final class MvpdUtils {
    private MvpdUtils() {
    }

    /**
     * A locked video (not live) that a viewer neither signed in nor provider-authenticated wants:
     * they choose between signing in and their TV provider.
     */
    public static boolean requiresFork(Video video) {
        return video != null && !video.isLive() && VideoAuthUtils.requiresProviderAuth(video)
                && !AuthManager2.getInstance().isUserSignedIn();
    }

    /** A live channel, or a locked video, that no TV-provider sign-in covers yet. */
    public static boolean requiresMvpd(Video video) {
        return video != null && (video.isLive() || video.isLocked())
                && !AuthManager2.getInstance().isMvpdAuthenticated();
    }

    /** The fork screen authorised live playback. */
    public static void setLiveAuth(boolean authorized) {
        com.cylara.logic.dataaccess.preferences.PreferencesStore.getPreferences().edit()
                .putBoolean("live_auth", authorized).apply();
    }

    /** Whether the config restricts playback (the provider sign-in then hands the video back to play). */
    public static boolean isPlaybackRestricted() {
        return com.cylara.logic.utils.AppConfig.getInstance().isPlaybackRestricted();
    }
}
