package com.cylara.commonui.components.ui.identity.outofpackage.helper;

import android.content.Context;
import android.content.Intent;

import com.cylara.logic.model.Video;

import org.parceler.Parcels;

/**
 * Opens an out-of-package screen for a video: the video (Parceler) and the provider image type.
 */
public final class OutOfPackageIntentHelper {
    private OutOfPackageIntentHelper() {
    }

    public static Intent createIntent(Context context, Class<?> screen, Video video, OutOfPackageProviderImageType type) {
        return new Intent(context, screen)
                .putExtra("video", Parcels.wrap(video))
                .putExtra("providerImageType", type.name());
    }
}
