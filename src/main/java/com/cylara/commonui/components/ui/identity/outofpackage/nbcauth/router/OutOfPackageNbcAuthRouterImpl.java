package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.router;

import androidx.fragment.app.FragmentActivity;

import com.cylara.commonui.components.base.router.BaseActivityRouter;
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper;
import com.cylara.logic.model.Video;

/**
 * Opens the account screen for the video (its result comes back to the screen), and closes the
 * screen with 20 (signed in: the player plays again) or 1499 (the player closes).
 */
public class OutOfPackageNbcAuthRouterImpl extends BaseActivityRouter implements OutOfPackageNbcAuthRouter {
    private static final int REQUEST_CODE_AUTH = 20;

    @Override
    public void openSignIn(Video video) {
        FragmentActivity activity = getActivityReference().get();
        if (activity != null) {
            activity.startActivityForResult(AuthActivityIntentHelper.createAuthIntentForVideo(activity, video),
                    REQUEST_CODE_AUTH);
        }
    }

    @Override
    public void navigateToNext() {
        finishWith(20);
    }

    @Override
    public void navigateBack() {
        finishWith(1499);
    }

    private void finishWith(int resultCode) {
        FragmentActivity activity = getActivityReference().get();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
