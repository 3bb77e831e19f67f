package com.cylara.commonui.ui.videoplayer.helper;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.utils.VideoAuthUtils;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.AppConfig;

/**
 * The out-of-package rules of the player: whether they apply, and what a signed-in viewer can do
 * with their credits.
 */
public final class PlayerAuthHelper {
    private PlayerAuthHelper() {
    }

    public static boolean isOutOfPackageEnabled() {
        return AppConfig.getInstance().isOutOfPackageEnabled();
    }

    /** Live and unlocked videos are never out of package. */
    public static boolean isOutOfPackageExempt(Video video) {
        return video == null || video.isLive() || !video.isLocked();
    }

    public static boolean canUseCredit(Video video) {
        return VideoAuthUtils.requiresCredit(video);
    }

    public static boolean hasNoCredits(Video video) {
        return VideoAuthUtils.requiresProviderAuth(video) && !AuthManager2.getInstance().isTrialActive();
    }
}
