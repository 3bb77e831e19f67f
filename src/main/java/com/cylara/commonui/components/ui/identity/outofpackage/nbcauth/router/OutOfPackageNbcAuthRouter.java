package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router;

import com.cylara.commonui.components.base.router.BaseRouter;
import com.cylara.logic.model.Video;

/**
 * Where the out-of-package sign-in screen goes: the account screen for the video, then back to the
 * player (20 when signed in, 1499 when not).
 */
public interface OutOfPackageNbcAuthRouter extends BaseRouter {
    void openSignIn(Video video);

    void navigateToNext();

    void navigateBack();
}
