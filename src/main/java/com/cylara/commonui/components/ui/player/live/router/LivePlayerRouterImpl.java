/*
 * Turns the live player's two navigation requests into calls on the router's held activity: close
 * finishes it, and showOutOfNetwork starts the out-of-package screen for the video's channel. Each
 * call first checks that the activity is still alive.
 */
package com.cylara.commonui.components.ui.player.live.router;

import android.content.Intent;

import com.cylara.commonui.components.base.router.BaseRouterImpl;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageIntentHelper;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageProviderImageType;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity;
import com.cylara.commonui.helper.ActivityGuard;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.model.Video;

/**
 * The live player's router: closing the player closes its screen; a channel outside the viewer's
 * package opens the out-of-package screen with the channel's logo.
 */
public class LivePlayerRouterImpl extends BaseRouterImpl implements LivePlayerRouter {

    @Override
    public void close() {
        // A request that arrives after the activity is gone is dropped with nothing logged, so
        // nothing is finished on a dead activity.
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Logger2.info("LivePlayerRouter", "[close] activity: %s", activityRef.get());
        activityRef.get().finish();
    }

    @Override
    public void showOutOfNetwork(Video video, String brandLogoUrl) {
        if (!ActivityGuard.isActivityAlive(activityRef)) return;
        Logger2.info("LivePlayerRouter", "[showOutOfNetwork] channel: %s", video.getChannelId());
        // The helper builds the intent from the video with the colour provider image, and the
        // brand logo url is added as the "whiteBrandLogo" extra.
        Intent intent = OutOfPackageIntentHelper.createIntent(activityRef.get(), OutOfPackageNbcAuthActivity.class,
                video, OutOfPackageProviderImageType.COLOR).putExtra("whiteBrandLogo", brandLogoUrl);
        activityRef.get().startActivity(intent);
    }
}
