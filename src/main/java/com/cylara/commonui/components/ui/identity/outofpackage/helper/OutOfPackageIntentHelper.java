package com.cylara.commonui.components.ui.identity.outofpackage.helper;

import android.content.Context;
import android.content.Intent;

import com.cylara.logic.model.Video;

import org.parceler.Parcels;

/**
 * Opens the out-of-package screens for a video. The screens are named by class: they are not in
 * the build yet (README, left-out list).
 */
public final class OutOfPackageIntentHelper {
    public static final String NBC_AUTH_SCREEN =
            "com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity";
    public static final String USE_CREDIT_SCREEN =
            "com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity";
    public static final String NO_CREDITS_SCREEN =
            "com.cylara.commonui.components.ui.identity.outofpackage.nocredits.view.OutOfPackageNoCreditsActivity";

    private OutOfPackageIntentHelper() {
    }

    public static Intent createIntent(Context context, String screen, Video video, OutOfPackageProviderImageType type) {
        return new Intent().setClassName(context, screen)
                .putExtra("video", Parcels.wrap(video))
                .putExtra("providerImageType", type.name());
    }
}
