package com.cylara.commonui.utils;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.logic.model.Video;

/**
 * What a locked video needs before it plays.
 */
public final class VideoAuthUtils {
    private VideoAuthUtils() {
    }

    /** A locked video plays for a viewer signed in with a TV provider. */
    public static boolean requiresProviderAuth(Video video) {
        return video.isLocked() && !AuthManager2.getInstance().isMvpdAuthenticated();
    }

    /** Without a provider, a signed-in viewer can unlock a locked video with a credit of their trial. */
    public static boolean requiresCredit(Video video) {
        return requiresProviderAuth(video) && AuthManager2.getInstance().isTrialActive();
    }
}
